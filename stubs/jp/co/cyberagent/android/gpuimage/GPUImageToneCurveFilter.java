/* Stand-in for the GPU image renderer (not the real library): no GPU rendering is done. */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/** Reads a curve file (16-bit version, curve count, then per curve a point count and output/input pairs). */
public class GPUImageToneCurveFilter extends GPUImageFilter {
    private final List<PointF[]> curves = new ArrayList<>();

    public void setFromCurveFileInputStream(InputStream input) {
        curves.clear();
        try (DataInputStream in = new DataInputStream(input)) {
            in.readShort();
            int count = in.readShort();
            for (int i = 0; i < count; i++) {
                PointF[] points = new PointF[in.readShort()];
                for (int j = 0; j < points.length; j++) {
                    float y = in.readShort() / 255f;
                    points[j] = new PointF(in.readShort() / 255f, y);
                }
                curves.add(points);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<PointF[]> getCurves() {
        return curves;
    }
}
