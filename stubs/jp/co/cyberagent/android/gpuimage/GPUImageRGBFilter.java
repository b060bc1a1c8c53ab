// Plain stand-in for GPUImage's RGB filter: keeps the channel factors, applies nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageRGBFilter extends GPUImageFilter {

    private final float red;
    private final float green;
    private final float blue;

    public GPUImageRGBFilter(float red, float green, float blue) {
        // Only kept; GPUImage passes them to shader uniforms.
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
}
