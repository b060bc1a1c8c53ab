// Plain stand-in for GPUImage's tone curve filter: keeps the curve's control points, applies nothing.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageToneCurveFilter extends GPUImageFilter {

    private PointF[] rgbCompositeControlPoints;

    public void setRgbCompositeControlPoints(PointF[] points) {
        // Only stored; GPUImage builds its curve texture from these.
        rgbCompositeControlPoints = points;
    }
}
