// Plain stand-in for GPUImage's saturation filter: keeps its saturation, applies nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {

    private float saturation;

    public GPUImageSaturationFilter(float saturation) {
        this.saturation = saturation;
    }

    public void setSaturation(float saturation) {
        // Only stored; GPUImage also sets a shader uniform.
        this.saturation = saturation;
    }
}
