/*
 * Eases animation progress along a two-part exponential curve, rescaled so that an input of 1 maps
 * to 1.
 */
package c.b.b.a.anim;

import android.view.animation.Interpolator;

/**
 * A function determines how interpolation occurs between two points.
 */
public class SpringInterpolator implements Interpolator {

    public final static SpringInterpolator INSTANCE = new SpringInterpolator();
    /**
     * curve(1.0f) is about 0.9145, so scale is about 1.0935 and offset only absorbs float
     * rounding.
     */
    public final static float scale = 1.0f / curve(1.0f);
    public final static float offset = (1f - (scale * curve(1.0f)));

    public static float curve(float t) {
        t *= 3.0f;
        if (t < 1) {
            float val = 1.0f - (float) Math.exp(-t);
            return t - val;
        } else {
            float val = (1.0f - (float) Math.exp(1.0f - t)) * (1.0f - (1.0f / (float) Math.E));
            return (1.0f / (float) Math.E) + val;
        }
    }

    @Override
    public float getInterpolation(float v) {
        v = scale * curve(v);
        // Zero input stays exactly zero, because the offset is added only to positive values.
        if (v > 0.0f)
            return v + offset;
        return v;
    }

}
