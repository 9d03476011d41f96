/*
 * Button listener of the "permission denied for good" dialog: its positive button opens this app's
 * page in the system settings, where the permission can be granted; every button closes the
 * screen that needed it.
 */
package app.base.lib.common.display;

import android.app.Activity;
import android.content.DialogInterface;

import app.base.util.ActivityLauncher;

public class PermissionSettingsListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public PermissionSettingsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            ActivityLauncher.openAppSettings(activity);
        }
        activity.finish();
    }
}
