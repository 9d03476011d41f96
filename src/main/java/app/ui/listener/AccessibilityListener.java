/*
 * On click, starts the intent that AppUtils builds for the accessibility class, using the activity
 * returned by activity.getActivity() as the context.
 */
package app.ui.listener;

import android.view.View;

import app.util.AppUtils;

import app.base.util.ActivityLauncher;

import com.briviren.automatic.autoclicker.clicker.acc.BeyondAccessibility;
import com.briviren.automatic.autoclicker.clicker.ui.AutoClickActivity;

public class AccessibilityListener implements View.OnClickListener {
    public final AutoClickActivity activity;

    public AccessibilityListener(AutoClickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result of tryStart is ignored, so no fallback follows here, unlike the overlay
        // listener.
        ActivityLauncher.tryStart(
                activity.getActivity(),
                AppUtils.createAccessibilityIntent(activity.getActivity(), BeyondAccessibility.class));
    }
}
