// Plain stand-in for the GPUImage renderer: it keeps the image and the filter with its parameters, starts no GL
// and hands the image back unfiltered.
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;

public class GPUImage {

    public enum ScaleType { CENTER_INSIDE }

    private Bitmap image;
    private GPUImageFilter filter = new GPUImageFilter();

    public GPUImage(Context context) {
    }

    public void setGLSurfaceView(GLSurfaceView view) {
    }

    public void setScaleType(ScaleType scaleType) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    /** Render request: nothing is drawn. */
    public void requestRender() {
    }

    public Bitmap getBitmapWithFilterApplied() {
        // Returns an unfiltered copy, unlike GPUImage, which renders the filter into it.
        return image.copy(Bitmap.Config.ARGB_8888, true);
    }
}
