/*
 * Added by LottieAnimationTextView each time it accepts a composition. On the next pre-draw, once
 * the view has been laid out for the new composition, it removes itself and invalidates the view,
 * so the following draw paints the text with the new composition's frame.
 */
package app.animation;

import android.view.ViewTreeObserver;

import com.drasator.LottieAnimationTextView;

public class CompositionPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final LottieAnimationTextView view;

    public CompositionPreDrawListener(LottieAnimationTextView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        view.invalidate();
        return true;
    }
}
