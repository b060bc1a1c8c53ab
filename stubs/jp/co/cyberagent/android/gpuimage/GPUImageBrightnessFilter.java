// Plain stand-in for GPUImage's brightness filter: keeps its brightness, applies nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {

    private float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    public void setBrightness(float brightness) {
        // Only stored; GPUImage also sets a shader uniform.
        this.brightness = brightness;
    }
}
