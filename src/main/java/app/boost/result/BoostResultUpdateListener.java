/*
 * Forwards each frame of a ValueAnimator to a BoostResultLayout, redrawing it and passing the
 * current animated value as its progress.
 */
package app.boost.result;

import android.animation.ValueAnimator;

import com.briviren.automatic.autoclicker.clicker.boost.widget.BoostResultLayout;

public class BoostResultUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final BoostResultLayout layout;

    public BoostResultUpdateListener(BoostResultLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs a float-valued animator, such as one built with ValueAnimator.ofFloat; an
        // int animator would throw ClassCastException here.
        float animatedValue = (float) animation.getAnimatedValue();
        layout.invalidate();
        // 这里执行动画
        layout.setProgress(animatedValue);
    }
}
