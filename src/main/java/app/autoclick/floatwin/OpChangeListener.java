/*
 * Listens for app-op changes and starts AutoClickActivity when a change names this app's own
 * package and overlay drawing is now allowed.
 */
package app.autoclick.floatwin;

import android.app.AppOpsManager;

import com.briviren.automatic.autoclicker.clicker.core.ClickService;
import com.briviren.automatic.autoclicker.clicker.ui.AutoClickActivity;

import app.ui.overlay.OverlayPermission;

public class OpChangeListener implements AppOpsManager.OnOpChangedListener {
    public final ClickService service;

    public OpChangeListener(ClickService service) {
        this.service = service;
    }

    @Override
    public void onOpChanged(String op, final String packageName) {
        // Changes for other packages are ignored, and the op name itself is never checked.
        if (service.getApplicationContext().getPackageName().equals(packageName)) {
            if (OverlayPermission.canShowOverlay(service.getApplicationContext())) {
                AutoClickActivity.start(service.getApplicationContext());
            }
        }
    }
}
