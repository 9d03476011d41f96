/*
 * Dialog screen asking for the accessibility permission. Its positive action opens the intent
 * built by AppUtils.createAccessibilityIntent and then closes the dialog.
 */
package app.permission;

import android.os.Bundle;

import app.base.util.ActivityLauncher;

import app.util.AppUtils;

import com.briviren.automatic.autoclicker.clicker.R;
import com.briviren.automatic.autoclicker.clicker.acc.BeyondAccessibility;
import com.briviren.automatic.autoclicker.clicker.guide.BaseDialogActivity;

public class AccessibilityPermissionActivity extends BaseDialogActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getMessage() {
        return getString(R.string.acc_permission_required);
    }

    @Override
    public void onPositiveAction() {
        // finish runs after the launch, so this dialog is removed once the intent has been sent.
        ActivityLauncher.tryStart(this, AppUtils.createAccessibilityIntent(this, BeyondAccessibility.class));
        finish();
    }
}
