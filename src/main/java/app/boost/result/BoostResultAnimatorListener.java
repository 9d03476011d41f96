/*
 * Acts only when a boost animation on a BoostResultLayout ends: it switches circleAnimator to its
 * second child, refreshes the text and marks the layout started. The start, cancel and repeat
 * callbacks do nothing.
 */
package app.boost.result;

import android.animation.Animator;

import app.clicker.boost.BoostCallback;
import app.clicker.boost.BoostController;

import com.briviren.automatic.autoclicker.clicker.boost.widget.BoostResultLayout;

public class BoostResultAnimatorListener implements Animator.AnimatorListener {
    public final BoostResultLayout layout;

    public BoostResultAnimatorListener(BoostResultLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Child index 1 is the second child. On Android, onAnimationEnd also follows a cancel, so
        // this switch happens after a cancel too.
        layout.circleAnimator.setDisplayedChild(1);
        layout.refreshText();
        layout.started = true;
        BoostCallback callback = layout.listener;
        if (callback != null) {
            BoostController controller = (BoostController) callback;
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
