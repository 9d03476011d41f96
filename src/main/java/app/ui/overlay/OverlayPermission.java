/*
 * Decides whether the app may show an overlay window, and which window type to use for it.
 * canShowOverlay first asks overlayWindowType, which picks a type once from the API level and
 * device checks. It then trusts Settings.canDrawOverlays. Only on API 26 does it recheck a
 * negative answer, by adding and removing an invisible window.
 */
package app.ui.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import app.base.ActivityTracker;
import app.base.util.DeviceUtils;
import app.util.AppUtils;

public class OverlayPermission {

    /**
     * Holds -1 until overlayWindowType computes a type. After that the cached value is returned
     * without checking the device again.
     */
    public static int overlayWindowType = -1;

    // ---------------------------------------- ACTIONS

    public static boolean canShowOverlay(Context context) {
        if (overlayWindowType() == WindowManager.LayoutParams.TYPE_TOAST)
            return true;

        if (Settings.canDrawOverlays(context))
            return true;
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O)
            return false;

        try {
            WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null)
                return false;

            // probe: try adding an invisible overlay window
            View view = new View(context);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    0,
                    0,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    PixelFormat.TRANSPARENT
            );
            view.setLayoutParams(params);

            // addView throws when overlays are not allowed, which lands in the catch and returns
            // false. The view is removed right away, so a successful probe leaves nothing on
            // screen.
            windowManager.addView(view, params);
            windowManager.removeView(view);

            // On a device flagged by isRestrictedDevice, a successful probe still counts as no
            // access while the app is in the foreground.
            if (DeviceUtils.isRestrictedDevice()) {
                if (ActivityTracker.getInstance().isForeground())
                    return false;
            }
            return true;

        } catch (Exception e) {
            AppUtils.logDebugError("", e);
        }
        return false;
    }


    // --------------------------------------------------------------------------------------- assistances

    public static int overlayWindowType() {
        if (overlayWindowType != -1)
            return overlayWindowType;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            overlayWindowType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1)
            overlayWindowType = WindowManager.LayoutParams.TYPE_PHONE;
        else if (DeviceUtils.knownModels[0].equals(DeviceUtils.getDeviceInfo().model) || DeviceUtils.isLegacyDevice())
            overlayWindowType = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        else
            overlayWindowType = WindowManager.LayoutParams.TYPE_TOAST;
        return overlayWindowType;
    }
}
