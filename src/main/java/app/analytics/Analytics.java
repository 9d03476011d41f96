/*
 * Sends named events to Firebase Analytics and adds device fields to each one; those fields are
 * built on the first sent event and kept in commonParams for the life of the process.
 */
package app.analytics;

import app.util.AppUtils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import app.base.util.DeviceUtils;
import app.base.util.ScreenUtils;

import com.briviren.automatic.autoclicker.clicker.ClickApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Analytics {
    public static Bundle commonParams;
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static void track(String name, Bundle params) {
        FirebaseAnalytics analytics = ClickApp.app.getAnalytics();
        // Nothing is sent, and commonParams is not built, when the app has no analytics instance
        // or no context.
        if (analytics == null)
            return;
        Bundle bundle = new Bundle();
        if (params != null)
            bundle.putAll(params);
        Context context = ClickApp.app;
        if (context == null)
            return;
        if (commonParams == null) {
            Bundle common = new Bundle();
            // All whitespace is stripped from the model, e.g. brand "B1" and model " X 10 " give
            // "B1-X10".
            common.putString("item_brand", Build.BRAND + "-" + (Build.MODEL != null ? Build.MODEL.trim().replaceAll("\\s*", "") : ""));
            String androidId = "unknown";
            try {
                // If the lookup throws, the id stays "unknown" and the event is still sent.
                androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            } catch (Throwable th) {
            }
            common.putString("item_location_id", androidId);
            int[] screenSize = ScreenUtils.getScreenSize(context);
            common.putString("quantity", screenSize[0] + "x" + screenSize[1]);
            common.putInt("level", Build.VERSION.SDK_INT);
            common.putString("location", DeviceUtils.getLocation(context));
            common.putInt("source", 206006);
            commonParams = common;
        }
        // Common fields go in after the caller's, so a caller key with the same name is
        // overwritten; start_date is added last with the current time.
        bundle.putAll(commonParams);
        bundle.putString("start_date", dateFormat.format(new Date()));
        analytics.logEvent(name, bundle);
        AppUtils.logDebug("-----track->" + name + ",params=" + params);
    }
}
