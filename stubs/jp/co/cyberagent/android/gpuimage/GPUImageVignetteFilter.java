// Plain stand-in for GPUImage's vignette filter: keeps where the vignette starts and ends, applies nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageVignetteFilter extends GPUImageFilter {

    private float vignetteStart;
    private final float vignetteEnd;

    public GPUImageVignetteFilter(float vignetteStart, float vignetteEnd) {
        this.vignetteStart = vignetteStart;
        this.vignetteEnd = vignetteEnd;
    }

    public void setVignetteStart(float vignetteStart) {
        // Only stored; GPUImage also sets the shader uniform.
        this.vignetteStart = vignetteStart;
    }
}
