/*
 * Opens a screen where the user can allow drawing over other apps. When RomUtils reports that ROM
 * it first tries a vendor permission page, then the standard overlay settings page for this
 * package, and last the app's settings page.
 */
package app.ui.listener;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.base.rom.RomUtils;
import app.base.util.ActivityLauncher;

import com.briviren.automatic.autoclicker.clicker.ui.AutoClickActivity;

public class OverlayPermissionListener implements View.OnClickListener {
    public final AutoClickActivity activity;

    public OverlayPermissionListener(AutoClickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Context appContext = activity.getApplicationContext();
        String packageName = appContext.getPackageName();
        if (RomUtils.isVivo()
                && packageName.equals(appContext.getPackageName())) {
            Intent intent = new Intent();
            // The page is addressed by an explicit component and told which app to show through
            // the packagename extra.
            intent.setComponent(ComponentName.unflattenFromString("com.vivo.permissionmanager/.activity.SoftPermissionDetailActivity"));
            intent.putExtra("packagename", packageName);
            //先测试下能否打开vivo悬浮窗管理页面
            if (ActivityLauncher.canResolve(appContext, intent)) {
                if (ActivityLauncher.tryStart(appContext, intent))
                    return;
            }
        }
        // Reached when the ROM check fails, when the vendor page cannot be resolved, or when
        // starting it does not return true.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        intent.setData(Uri.parse("package:" + packageName));
        if (!ActivityLauncher.tryStart(appContext, intent))
            ActivityLauncher.openAppSettings(appContext);
    }
}
