/*
 * When the launch animation ends, starts the shimmer of the activity's mShimmerLayout and then
 * opens the main activity. Because onAnimationEnd also fires after a cancel, a cancelled animation
 * still opens the main activity.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.briviren.automatic.autoclicker.clicker.ui.LaunchActivity;

public class LaunchAnimatorListener extends AnimatorListenerAdapter {
    public final LaunchActivity activity;
    public final boolean animated;

    public LaunchAnimatorListener(LaunchActivity activity, boolean animated) {
        this.activity = activity;
        this.animated = animated;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.mShimmerLayout.startShimmer();
        activity.openMainActivity();
    }
}
