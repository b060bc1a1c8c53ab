// Plain stand-in for GPUImage's filter base: keeps its shaders, applies nothing.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {

    private final String vertexShader;
    private final String fragmentShader;

    public GPUImageFilter() {
        // Empty shaders, unlike GPUImage's default pass-through shaders.
        this("", "");
    }

    public GPUImageFilter(String vertexShader, String fragmentShader) {
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }
}
