// Plain stand-in for GPUImage's sepia filter: keeps its intensity, applies nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSepiaFilter extends GPUImageFilter {

    private final float intensity;

    public GPUImageSepiaFilter(float intensity) {
        // Only stored; GPUImage sets a shader uniform.
        this.intensity = intensity;
    }
}
