// Plain stand-in for GPUImage's contrast filter: keeps its contrast, applies nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {

    private float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        // Only stored; GPUImage also sets a shader uniform.
        this.contrast = contrast;
    }
}
