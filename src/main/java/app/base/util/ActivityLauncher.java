/*
 * Starts activities and system pages from any context. A context that is not an Activity gets
 * FLAG_ACTIVITY_NEW_TASK, and a start that fails (nothing resolves, or the system refuses) is
 * reported as false instead of thrown.
 */
package app.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class ActivityLauncher {

    public static boolean tryStart(Context context, Intent intent) {
        if (context == null || intent == null) return false;
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static boolean launch(Context context, Class<?> activityClass) {
        return tryStart(context, new Intent(context, activityClass));
    }

    /**
     * True when some activity answers the intent, so starting it will not fail for want of one.
     */
    public static boolean canResolve(Context context, Intent intent) {
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Opens this app's details page in the system settings.
     */
    public static boolean openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return tryStart(context, intent);
    }

    /**
     * Opens the store page of packageName in a market app, else in the browser.
     */
    public static boolean openMarket(Context context, String packageName) {
        if (tryStart(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))))
            return true;
        return tryStart(context, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
    }
}
