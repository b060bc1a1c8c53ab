// Stand-in for the sticker library's TextSticker: a drawable with text on it, drawn with its
// current paint so that later style changes show at the next draw.
package com.TextSticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker {
    private static final float MIN_TEXT_SIZE = 8f;

    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Drawable drawable;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    public String text = "";

    // Where StickerView places the sticker, and its flips (applied inside its bounds).
    final Matrix matrix = new Matrix();
    boolean flippedHorizontally;
    boolean flippedVertically;

    public TextSticker(Context context) {
        textPaint.setColor(Color.BLACK);
        setDrawable(context.getResources().getDrawable(
                com.telrania.movieEffects.R.drawable.sticker_transparent_background, context.getTheme()));
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        drawable.setBounds(0, 0, Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()));
    }

    public void setTextColor(int colour) {
        textPaint.setColor(colour);
    }

    // Fits the text size so that the laid-out text fits the drawable's bounds.
    public void resizeText() {
        Rect bounds = drawable.getBounds();
        float low = MIN_TEXT_SIZE;
        float high = Math.max(MIN_TEXT_SIZE, bounds.height());
        while (high - low > 0.5f) {
            float mid = (low + high) / 2;
            textPaint.setTextSize(mid);
            StaticLayout text = layout();
            if (text.getHeight() <= bounds.height() && widest(text) <= bounds.width()) {
                low = mid;
            } else {
                high = mid;
            }
        }
        textPaint.setTextSize(low);
    }

    int width() {
        return drawable.getBounds().width();
    }

    int height() {
        return drawable.getBounds().height();
    }

    void draw(Canvas canvas) {
        canvas.save();
        canvas.scale(flippedHorizontally ? -1 : 1, flippedVertically ? -1 : 1, width() / 2f, height() / 2f);
        drawable.draw(canvas);
        StaticLayout text = layout();
        canvas.translate(0, (height() - text.getHeight()) / 2f);
        text.draw(canvas);
        canvas.restore();
    }

    private StaticLayout layout() {
        return new StaticLayout(text, textPaint, width(), alignment, 1f, 0f, false);
    }

    private static float widest(StaticLayout layout) {
        float widest = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            widest = Math.max(widest, layout.getLineWidth(i));
        }
        return widest;
    }
}
