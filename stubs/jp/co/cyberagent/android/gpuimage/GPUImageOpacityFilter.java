/* Stand-in for the GPU image renderer (not the real library): no GPU rendering is done. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageOpacityFilter extends GPUImageFilter {
    private float opacity;

    public GPUImageOpacityFilter() {
        this(1f);
    }

    public GPUImageOpacityFilter(float opacity) {
        this.opacity = opacity;
    }

    public void setOpacity(float opacity) {
        this.opacity = opacity;
    }

    public float getOpacity() {
        return opacity;
    }
}
