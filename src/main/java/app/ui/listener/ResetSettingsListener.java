/*
 * Dialog handler that deletes the five stored click settings and then has ClickSettingsActivity
 * reload, so the screen reads them again without the removed values. It ignores which button was
 * pressed.
 */
package app.ui.listener;

import android.content.DialogInterface;

import app.util.AppUtils;

import com.briviren.automatic.autoclicker.clicker.ui.ClickSettingsActivity;

public class ResetSettingsListener implements DialogInterface.OnClickListener {
    public final ClickSettingsActivity activity;

    public ResetSettingsListener(ClickSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.removeSetting("click_click_dur");
        AppUtils.removeSetting("click_slide_dur");
        AppUtils.removeSetting("click_random_pixel");
        AppUtils.removeSetting("click_skip_error");
        AppUtils.removeSetting("click_fre");
        ClickSettingsActivity.reloadSettings(activity);
    }
}
