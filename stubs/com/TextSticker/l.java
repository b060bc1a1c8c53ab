// Stand-in for the sticker library's text sticker: a drawable with text on it, drawn with its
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

public class l {
    private static final float MIN_TEXT_SIZE = 8f;

    public TextPaint a = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Drawable b;
    public Layout.Alignment c = Layout.Alignment.ALIGN_CENTER;
    public String d = "";

    // Where StickerView places the sticker, and its flips (applied inside its bounds).
    final Matrix matrix = new Matrix();
    boolean flippedHorizontally;
    boolean flippedVertically;

    public l(Context context) {
        a.setColor(Color.BLACK);
        a(context.getResources().getDrawable(
                com.telrania.movieEffects.R.drawable.sticker_transparent_background, context.getTheme()));
    }

    public void a(Drawable drawable) {
        b = drawable;
        b.setBounds(0, 0, Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()));
    }

    public void a(int colour) {
        a.setColor(colour);
    }

    // Fits the text size so that the laid-out text fits the drawable's bounds.
    public void d() {
        Rect bounds = b.getBounds();
        float low = MIN_TEXT_SIZE;
        float high = Math.max(MIN_TEXT_SIZE, bounds.height());
        while (high - low > 0.5f) {
            float mid = (low + high) / 2;
            a.setTextSize(mid);
            StaticLayout text = layout();
            if (text.getHeight() <= bounds.height() && widest(text) <= bounds.width()) {
                low = mid;
            } else {
                high = mid;
            }
        }
        a.setTextSize(low);
    }

    int width() {
        return b.getBounds().width();
    }

    int height() {
        return b.getBounds().height();
    }

    void draw(Canvas canvas) {
        canvas.save();
        canvas.scale(flippedHorizontally ? -1 : 1, flippedVertically ? -1 : 1, width() / 2f, height() / 2f);
        b.draw(canvas);
        StaticLayout text = layout();
        canvas.translate(0, (height() - text.getHeight()) / 2f);
        text.draw(canvas);
        canvas.restore();
    }

    private StaticLayout layout() {
        return new StaticLayout(d, a, width(), c, 1f, 0f, false);
    }

    private static float widest(StaticLayout layout) {
        float widest = 0;
        for (int i = 0; i < layout.getLineCount(); i++) {
            widest = Math.max(widest, layout.getLineWidth(i));
        }
        return widest;
    }
}
