/*
 * Pairs a mask's blend mode with its animatable opacity; the parse data passed to the constructor
 * is not stored.
 */
package app.animation;

public class Mask {
    public final MaskMode mode;



    public final AnimatableOpacity opacity;

    public Mask(MaskMode mode, AnimatableOpacity opacity, MaskParseData maskinfo ) {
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
