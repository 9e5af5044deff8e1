/* Stand-in for the GPU image renderer (not the real library): no GPU rendering is done. */
package jp.co.cyberagent.android.gpuimage;

/** A filter keeps the values set on it; nothing renders them. */
public class GPUImageFilter {
}
