/*
 * Opens a ClickSettingsView for its DotLineOverlay or ClickDotWindow and applies the dialog's
 * results to that target's settings object.
 */
package app.autoclick.floatwin;

import android.view.View;

import app.clicker.settings.ui.ClickSettingsView;
import app.util.AppUtils;

public class ScrollConfigClickListener implements View.OnClickListener {
    public final GestureTask owner;

    public ScrollConfigClickListener(GestureTask owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.logDebug("");
        new ClickSettingsView(owner.context, owner.settings, owner.index, new ClickSettingsView.EditListener() {
            @Override
            public void onEnabledChanged(ClickSettingsView view, boolean enabled) {
                // The enabled switch takes effect immediately, without waiting for confirm.
                owner.settings.enabled = enabled;
            }

            @Override
            public void onRemove(ClickSettingsView view) {
                ClickScheduler scheduler = ClickScheduler.getInstance();
                GestureTask listItem = owner;
                if (scheduler.tasks != null) {
                    // isReady detaches the overlay window before the task leaves the scheduler's
                    // list. The dialog is dismissed whether or not the list exists.
                    listItem.isReady();
                    scheduler.tasks.remove(listItem);
                }
                view.dialog.dismiss();
            }

            @Override
            public void onConfirm(long lastClickTime, long pressDuration, int repeatCount, long releaseDelay, int mode, String label) {
                // Confirm overwrites all six values at once, including the label.
                owner.settings.lastClickTime = lastClickTime;
                owner.settings.pressDuration = pressDuration;
                owner.settings.repeatCount = repeatCount;
                owner.settings.releaseDelay = releaseDelay;
                owner.settings.mode = mode;
                owner.settings.label = label;
            }
        }).dialog.show();
    }
}
