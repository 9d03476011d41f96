/*
 * Creates the shared SettingsStore on first use, then adds its root view as an overlay window if
 * that view is not already attached.
 */
package app.autoclick.floatwin;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

import com.briviren.automatic.autoclicker.clicker.ClickApp;

import app.analytics.Analytics;
import app.syvatra.SyvaTraCallback;
import app.syvatra.SettingsStore;
import c.b.b.a.anim.SpringInterpolator;
import app.util.AppUtils;

/**
 * Shows the score guide overlay with a pulsing button.
 */
public class SyvaTraRunnable implements Runnable {
    @Override
    public void run() {
        if (AppUtils.settingsStore == null) {
            AppUtils.settingsStore = new SettingsStore(ClickApp.app, new SyvaTraCallback());
        }
        SettingsStore store = AppUtils.settingsStore;
        store.scene = 6;
        // Adding only when detached keeps a second run from calling addView on a view already
        // shown, which also keeps its pulse; the source value is set either way.
        if (store.rootView.getParent() == null) {
            Animator running = store.animator;
            if (running != null) {
                // Ends any pulse left from an earlier showing, so it does not keep running
                // alongside a new one.
                running.end();
            }
            try {
                store.windowManager.addView(store.rootView, store.layoutParams);
                PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0F, 1.1F, 1.0F);
                PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F, 1.1F, 1.0F);
                ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(store.okButton, scaleX, scaleY);
                // Each cycle scales the button to 110% and back over 1500 ms. With 99999 repeats
                // it keeps pulsing for about 41 hours unless it is ended.
                pulse.setRepeatCount(99999);
                pulse.setInterpolator(SpringInterpolator.INSTANCE);
                pulse.setDuration(1500L);
                pulse.start();
                store.animator = pulse;
                // The show time and the analytics event are recorded only after addView has
                // succeeded.
                AppUtils.setLongSetting("score_guide_show_time", System.currentTimeMillis());
                Analytics.track("score_guide_show_" + 6, null);
            } catch (Throwable e) {
                // the guide is optional, failures are ignored
            }
        }
    }

    public SyvaTraRunnable(NavWindow owner) {
    }
}
