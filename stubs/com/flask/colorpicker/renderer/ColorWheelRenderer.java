// Stand-in for the colour picker's ColorWheelRenderer: lays out the dots of a round colour wheel (hue
// round the centre, saturation outwards, density rings), draws them and finds the dot at a point.
package com.flask.colorpicker.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/**
 * A concrete class here that lays out, draws and finds dots by itself; in the library this is an
 * interface with flower and simple implementations.
 */
public class ColorWheelRenderer {
    // Each dot: x, y, hue, saturation.
    private final List<float[]> dots = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centreX, centreY, radius, dotRadius;

    public void layout(float centreX, float centreY, float radius, int density) {
        this.centreX = centreX;
        this.centreY = centreY;
        int rings = Math.max(2, density);
        float spacing = radius / (rings - 0.5f);
        this.radius = spacing * (rings - 1);
        dotRadius = spacing * 0.4f;
        dots.clear();
        dots.add(new float[]{centreX, centreY, 0, 0});
        for (int ring = 1; ring < rings; ring++) {
            float ringRadius = spacing * ring;
            int count = (int) (2 * Math.PI * ringRadius / spacing);
            for (int n = 0; n < count; n++) {
                float hue = 360f * n / count;
                float saturation = (float) ring / (rings - 1);
                float[] point = position(hue, saturation);
                dots.add(new float[]{point[0], point[1], hue, saturation});
            }
        }
    }

    public void draw(Canvas canvas, float lightness, float alpha) {
        for (float[] dot : dots) {
            paint.setColor(Color.HSVToColor(Math.round(alpha * 255), new float[]{dot[2], dot[3], lightness}));
            canvas.drawCircle(dot[0], dot[1], dotRadius, paint);
        }
    }

    // Hue and saturation of the dot nearest the point, or null before layout.
    public float[] colourAt(float x, float y) {
        float[] nearest = null;
        double best = Double.MAX_VALUE;
        for (float[] dot : dots) {
            double distance = Math.hypot(dot[0] - x, dot[1] - y);
            if (distance < best) {
                best = distance;
                nearest = dot;
            }
        }
        return nearest == null ? null : new float[]{nearest[2], nearest[3]};
    }

    public float[] position(float hue, float saturation) {
        double angle = Math.toRadians(hue);
        return new float[]{(float) (centreX + Math.cos(angle) * saturation * radius),
                (float) (centreY - Math.sin(angle) * saturation * radius)};
    }
}
