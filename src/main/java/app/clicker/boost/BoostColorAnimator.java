/*
 * Animator listener that blends the activity's background from its resultColor toward targetColor
 * on each frame.
 */
package app.clicker.boost;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

import com.briviren.automatic.autoclicker.clicker.boost.BoostActivity;

public class BoostColorAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final BoostActivity activity;
    public final ArgbEvaluator evaluator;
    public final int targetColor;

    public BoostColorAnimator(BoostActivity activity, ArgbEvaluator evaluator, int targetColor) {
        this.activity = activity;
        this.evaluator = evaluator;
        this.targetColor = targetColor;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // resultColor is read on every frame rather than captured once; at fraction 0 the blend
        // equals resultColor, at 1 it equals targetColor, and the result is handed to
        // applyBackgroundColor.
        int intermediate = (Integer) evaluator.evaluate(valueAnimator.getAnimatedFraction(), activity.resultColor, targetColor);
        activity.applyBackgroundColor(intermediate);
    }

}
