/*
 * Pairs a mask's blend mode with its animatable opacity; the parse data passed to the constructor
 * is not stored.
 */
package app.animation;

import com.airbnb.lottie.model.animatable.AnimatableIntegerValue;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;

public class Mask {
    public final MaskMode mode;



    public final AnimatableIntegerValue opacity;

    public Mask(MaskMode mode, AnimatableIntegerValue opacity, AnimatableShapeValue maskinfo ) {
         this.mode = mode;
         this.opacity = opacity;

    }

    public enum MaskMode {
        MaskModeAdd,
        MaskModeSubtract,
        MaskModeIntersect,
        MaskModeUnknown
    }
}
