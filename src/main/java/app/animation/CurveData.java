/*
 * Holds one curve vertex with its incoming and outgoing control points. The no-argument
 * constructor places all three at the origin; the other stores the given PointF objects as they
 * are.
 */
package app.animation;

import android.graphics.PointF;

public class CurveData {
    public final PointF controlIn;
    public final PointF controlOut;
    public final PointF vertex;

    public CurveData() {
        controlIn = new PointF();
        controlOut = new PointF();
        vertex = new PointF();
    }
    public CurveData(PointF controlIn, PointF controlOut, PointF vertex) {
        this.controlIn = controlIn;
        this.controlOut = controlOut;
        this.vertex = vertex;
    }
}
