/*
 * Groups static helpers: caller-stamped debug logging, thread assertions, click settings read from
 * and written to Prefs (each write announced as a content URI), accessibility settings navigation
 * and status checks, locale switching, size formatting, RecyclerView scroll arithmetic, and a
 * length-prefixed Parcel field codec. The logging methods share the static sourceFile,
 * sourceMethod and sourceLine fields, so recordCallerInfo must run before formatLogMessage. In the
 * Parcel codec, each write* call emits a header that the matching read* call consumes through
 * readSize. Object-framed fields are opened by writeObjectHeader and closed by finishObjectHeader,
 * while validateObjectHeader and checkOverread bracket the read side. The image stream helpers try
 * a list of parsers in turn on one marked stream.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.clicker.boost.WhiteListActivity;
import app.clicker.core.AppState;
import app.clicker.gesture.AccessibilityState;
import app.overlay.prefs.AnimationDurations;
import app.overlay.prefs.Prefs;
import app.syvatra.SettingsStore;
import app.text.TextJoiner;
import app.ui.anim.Animation;
import app.ui.dialog.DialogParams;
import app.base.util.ActivityLauncher;
import app.base.util.ToastHelper;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import com.briviren.automatic.autoclicker.clicker.ClickApp;
import com.briviren.automatic.autoclicker.clicker.R;
import com.briviren.automatic.autoclicker.clicker.boost.BoostSettingsActivity;
import com.briviren.automatic.autoclicker.clicker.core.config.ConfigProvider;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

public final class AppUtils {

    public static String[][] languageTable;
    public static AppState appState;
    /**
     * The score guide overlay while it is shown; SyvaTraCallback clears it on dismiss.
     */
    public static SettingsStore settingsStore;
    /**
     * Caller location of the most recent logging call. recordCallerInfo overwrites it on every
     * log, and formatLogMessage and the Log tag read it back; calls from several threads share
     * these same fields.
     */
    public static String sourceFile, sourceMethod;
    public static int sourceLine;
    /**
     * Gates all three logging methods; while it is false they return before creating a Throwable,
     * so a disabled log costs one field read.
     */
    public static boolean debugEnabled;
    /**
     * Created lazily by getClock and reused for every later call.
     */
    public static Clock defaultClock;

    /**
     * Takes frame 1, not frame 0, because the Throwable is created inside logDebug, logDebugError
     * or logError. Frame 0 is therefore that logging method and frame 1 is the code that called
     * it. Calling this from anywhere else records whatever sits one level above the Throwable's
     * creator.
     */
    public static void recordCallerInfo(StackTraceElement[] stackTrace) {
        sourceFile = stackTrace[1].getFileName();
        sourceMethod = stackTrace[1].getMethodName();
        sourceLine = stackTrace[1].getLineNumber();
    }

    public static String formatLogMessage(String message) {
        return new StringBuffer()
                .append("[")
                .append(sourceMethod)
                .append(":")
                .append(sourceLine)
                .append("]")
                .append(message)
                .toString();
    }

    public static void logDebug(String message) {
        if (!debugEnabled) return;
        // The stack is captured inside this method so that frame 1 is its caller; the caller's
        // file name becomes the log tag.
        recordCallerInfo(new Throwable().getStackTrace());
        Log.d(sourceFile, formatLogMessage(message));
    }

    public static void log(String message) {
        if (!debugEnabled) return;
        recordCallerInfo(new Throwable().getStackTrace());
        Log.i(sourceFile, formatLogMessage(message));
    }

    public static void logDebugError(String message, Throwable error) {
        if (!debugEnabled) return;
        recordCallerInfo(new Throwable().getStackTrace());
        Log.d(sourceFile, formatLogMessage(message), error);
    }

    public static void logError(Throwable error) {
        if (!debugEnabled) return;
        recordCallerInfo(new Throwable().getStackTrace());
        // Passes an empty message, so the log line carries only the caller prefix plus the stack
        // trace of error.
        Log.e(sourceFile, formatLogMessage(""), error);
    }

    public static void logError(String message, Throwable error) {
        if (!debugEnabled) return;
        recordCallerInfo(new Throwable().getStackTrace());
        Log.e(sourceFile, formatLogMessage(message), error);
    }

    public static void assertHandlerThread(Handler handler) {
        // Compares loopers by identity; a thread without a looper gets null from myLooper and so
        // always fails this check.
        if (Looper.myLooper() != handler.getLooper()) throw new IllegalStateException("Must be called on the handler thread");
    }

    public static void assertNotMainThread(String message) {
        // Throws with the caller's message when run on the main thread.
        if (Looper.getMainLooper() == Looper.myLooper()) throw new IllegalStateException(message);
    }

    public static void assertMainThread(String message) {
        // Mirror of assertNotMainThread: throws unless the current thread's looper is the main
        // looper.
        if (Looper.getMainLooper() != Looper.myLooper()) throw new IllegalStateException(message);
    }

    /**
     * Each click setting reads one Prefs key and returns the given default when the key was never
     * written; writes go through setLongSetting, setIntSetting and setBooleanSetting so that
     * observers hear about them.
     */
    public static long getClickDuration() {
        return Prefs.getLong("click_click_dur", 50);
    }

    public static long getSlideDuration() {
        return Prefs.getLong("click_slide_dur", 200);
    }

    public static long getClickFrequency() {
        return Prefs.getLong("click_fre", AnimationDurations.duration);
    }

    public static int getRandomPixelCount() {
        return Prefs.getInt("click_random_pixel", 5);
    }

    public static boolean isSkipErrorEnabled() {
        return Prefs.getBoolean("click_skip_error", false);
    }

    public static Intent createAccessibilityIntent(Context context, Class<?> accessibilityClass) {
        // Returns the plain accessibility settings screen on MIUI V6 or when not on MIUI. Only
        // other MIUI builds get an explicit intent that opens the system Settings activity
        // directly on the toggle fragment for this service.
        if (AccessibilityState.isMiuiV6 || !AccessibilityState.isMiui) {
            return new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        }

        Intent intent = new Intent(Intent.ACTION_MAIN);
        final String pkg = context.getPackageName();
        final String cls = accessibilityClass.getName();
        ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.Settings");
        intent.setComponent(componentName);
        Bundle bundle = new Bundle();
        // The key takes the form "package/className", e.g. "com.example/com.example.Svc".
        final String preferenceKey = pkg + "/" + cls;
        bundle.putString("preference_key", preferenceKey);
        bundle.putParcelable("component_name", new ComponentName(pkg, cls));
        // The title and summary shown on the toggle page come from this app's string resources.
        bundle.putString("title", context.getString(R.string.app_name));
        bundle.putString("summary", context.getString(R.string.acc_desc));
        intent.putExtra(":android:show_fragment", "com.android.settings.accessibility.ToggleAccessibilityServicePreferenceFragment");
        intent.putExtra(":android:show_fragment_args", bundle);
        return intent;
    }

    /**
     * Returns true only when the global accessibility flag equals 1 and this service appears in
     * the colon-separated list of enabled services; a null context also yields false.
     */
    public static boolean isAccessibilityServiceEnabled(Context context, Class<?> serviceClass) {
        if (context == null) return false;
        int enabled;
        try {
            enabled = Settings.Secure.getInt(context.getApplicationContext().getContentResolver(), "accessibility_enabled");
        } catch (Settings.SettingNotFoundException e) {
            logDebugError("", e);
            // A missing setting counts as accessibility switched off, so the method falls through
            // to false.
            enabled = 0;
        }
        // Built with getCanonicalName, so the id compared is "package/canonical name".
        final String serviceId = context.getPackageName() + "/" + serviceClass.getCanonicalName();
        if (enabled == 1) {
            String services = Settings.Secure.getString(context.getApplicationContext().getContentResolver(),
                    "enabled_accessibility_services");
            if (services != null) {
                // Example: "a/a.S:b/b.T" splits into "a/a.S" and "b/b.T"; the comparison ignores
                // case and returns at the first match.
                TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
                splitter.setString(services);
                while (splitter.hasNext()) {
                    if (splitter.next().equalsIgnoreCase(serviceId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static void notifySettingChanged(String key, Object value) {
        // Encodes the change as contentUri/key/value, e.g. key "click_fre" with value 100 becomes
        // .../click_fre/100, and a null value becomes an empty last segment. Observers therefore
        // get both the key and the new value from the URI path alone.
        Uri uri = Uri.withAppendedPath(Uri.withAppendedPath(ConfigProvider.contentUri, key), value == null ? "" : value.toString());
        ClickApp.app.getContentResolver().notifyChange(uri, null);
    }

    public static void setLongSetting(String key, long value) {
        // Each setter first makes sure Prefs.prefs exists, stores the value with apply, and then
        // notifies. apply updates the in-memory prefs at once and writes to disk later, so a
        // reader reacting to the notification already sees the new value.
        Prefs.ensurePrefs();
        Prefs.prefs.edit().putLong(key, value).apply();
        AppUtils.notifySettingChanged(key, value);
    }

    public static void setIntSetting(String key, int value) {
        Prefs.ensurePrefs();
        Prefs.prefs.edit().putInt(key, value).apply();
        AppUtils.notifySettingChanged(key, value);
    }

    public static void setBooleanSetting(String key, boolean value) {
        Prefs.ensurePrefs();
        Prefs.prefs.edit().putBoolean(key, value).apply();
        AppUtils.notifySettingChanged(key, value);
    }

    public static void removeSetting(String key) {
        Prefs.ensurePrefs();
        Prefs.prefs.edit().remove(key).apply();
        // Removal is announced on removeUri/key, separate from the change URI, so observers can
        // tell a deletion from an update.
        Uri uri = Uri.withAppendedPath(ConfigProvider.removeUri, key);
        ClickApp.app.getContentResolver().notifyChange(uri, null);
    }

    public static DialogInterface createDialog(Context context, final DialogParams params) {
        // Builds the dialog and shows it at once; the caller gets back the already shown dialog as
        // a DialogInterface, for example to dismiss it later.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setOnDismissListener(params.dismissListener)
                .setView(params.customView)
                .setTitle(params.title)
                .setCancelable(params.cancelable)
                .setNeutralButton(params.neutralText, params.buttonListener)
                .setPositiveButton(params.positiveText, params.buttonListener)
                .setNegativeButton(params.negativeText, params.buttonListener).create();

        dialog.show();
        return dialog;
    }

    public static int dpToPx(Context context, float dp) {
        // Converts using the display density, then rounds half up by adding 0.5 before the int
        // cast; e.g. at density 2.0, 10.3 dp gives 20.6 px and returns 21.
        final float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        final int ppx = (int) (px + 0.5);
        // Any positive size that would round to 0, such as 0.3 px, is raised to 1 so that a
        // non-zero dimension never disappears.
        return ppx == 0 && px > 0 ? 1 : ppx;
    }

    public static String getLanguage() {
        // Language code stored under "lang", "auto" by default; applyLanguage maps "auto" to the
        // system locale.
        return Prefs.getString("lang", "auto");
    }

    public static void onMenuItemSelected(Activity activity, MenuItem item) {
        Class<?> activityClass = null;
        // Maps the two menu ids to their activities; any other id leaves activityClass null, and
        // nothing is launched.
        switch (item.getItemId()) {
            case R.id.white_list:
                activityClass = WhiteListActivity.class;
                break;
            case R.id.settings:
                activityClass = BoostSettingsActivity.class;
                break;
        }

        if (activityClass != null) {
            ActivityLauncher.launch(activity, activityClass);
        }
    }

    /**
     * Divides by 1024 at most three times and prints one decimal with no unit; formatUnit supplies
     * the suffix. E.g. 1536 gives "1.5" and 3145728 gives "3.0".
     */
    public static String formatNumber(long bytes) {
        float formatValue = bytes;
        if (bytes >= 1024) {
            formatValue = (float) (bytes / 1024.0);
            if (formatValue >= 1024) {
                formatValue = formatValue / 1024;
            }
            if (formatValue >= 1024) {
                formatValue = formatValue / 1024;
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat("#0.0");
        return new StringBuilder(decimalFormat.format(formatValue)).toString();
    }

    /**
     * Picks B below 1024, KB after one division and MB after a second; e.g. 1536 gives "KB" and
     * 3145728 gives "MB".
     */
    public static String formatUnit(long bytes) {
        String unit = "B";
        if (bytes >= 1024L) {
            float i = (float) (bytes / 1024.0);
            unit = "KB";
            if (i >= 1024) {
                i = i / 1024;
                unit = "MB";
            }
            if (i >= 1024) {
                unit = "GB";
            }
        }
        return unit;
    }

    /**
     * Picks the unit by range and builds the value by exact integer division to three truncated
     * decimals. It then rounds that text half up to digit places with BigDecimal, so no
     * floating-point error enters the result.
     */
    public static String formatSize(long sz, int digit) {
        String formatSizeStr = "0 KB";
        if (sz < 1024 * 1024 * 1024L && sz >= 1024 * 1024) {
            String res = null;
            long m = 1024 * 1024;
            long a0 = sz / m;
            // Each of a1 to a3 multiplies the leftover remainder by 10 and divides by the unit,
            // producing one decimal digit at a time.
            long a1 = (sz % m) * 10 / m;
            long a2 = (sz % m) * 10 % m * 10 / m;
            long a3 = (sz % m) * 10 % m * 10 % m * 10 / m;//保留3位小数
            StringBuilder sb = new StringBuilder();
            sb.append(a0);
            sb.append(".");
            sb.append(a1);
            sb.append(a2);
            sb.append(a3);
            res = sb.toString();
            BigDecimal bd = new BigDecimal(res);
            bd = bd.setScale(digit, BigDecimal.ROUND_HALF_UP);
            formatSizeStr = String.format("%sMB", bd.toString());
        } else if (sz >= 1024 && sz < 1024 * 1024) {
            String res = null;
            long a0 = sz / 1024L;
            long a1 = (sz % 1024L) * 10 / 1024L;
            long a2 = (sz % 1024L) * 10 % 1024L * 10 / 1024L;
            long a3 = (sz % 1024L) * 10 % 1024L * 10 % 1024L * 10 / 1024L;//保留3为小数
            StringBuilder sb = new StringBuilder();
            sb.append(a0);
            sb.append(".");
            sb.append(a1);
            sb.append(a2);
            sb.append(a3);
            res = sb.toString();
            BigDecimal bd = new BigDecimal(res);
            bd = bd.setScale(digit, BigDecimal.ROUND_HALF_UP);
            formatSizeStr = String.format("%sKB", bd.toString());
        } else if (sz < 0) {
            formatSizeStr = String.valueOf(sz);
        } else if (sz < 1024) {
            // Zero keeps the initial "0 KB", and 1 to 1023 bytes become "< 1 KB".
            if (sz != 0) {
                formatSizeStr = "< 1 KB";
            }
        } else {
            long m = 1024L * 1024L * 1024L;
            long a0 = sz / m;
            long a1 = (sz % m) * 10 / m;
            long a2 = (sz % m) * 10 % m * 10 / m;
            long a3 = (sz % m) * 10 % m * 10 % m * 10 / m;//保留3位小数
            StringBuilder sb = new StringBuilder();
            sb.append(a0);
            sb.append(".");
            sb.append(a1);
            sb.append(a2);
            sb.append(a3);
            String res = sb.toString();
            BigDecimal bd = new BigDecimal(res);
            bd = bd.setScale(digit, BigDecimal.ROUND_HALF_UP);
            formatSizeStr = String.format("%sGB", bd.toString());
        }
        return formatSizeStr;
    }

    /**
     * Uses the application context and swallows any Throwable, so a failing toast never reaches
     * the caller; a null context makes the call a no-op.
     */
    public static void showToast(Context context, int text, int duration) {
        if (context == null) return;
        try {
            ToastHelper.makeText(context.getApplicationContext(), text, duration).show();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same guards as the resource-id overload, for literal text.
     */
    public static void showToast(Context context, String text, int duration) {
        if (context == null) return;
        try {
            ToastHelper.makeText(context.getApplicationContext(), text, duration).show();
        } catch (Throwable ignored) {
        }
    }

    public static void updateLocale(Context ctx, Locale locale) {
        // Changes the Resources configuration in place through updateConfiguration, so only
        // resources looked up after this call use the new locale and layout direction.
        Resources res = ctx.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(locale);
        conf.setLayoutDirection(locale);
        res.updateConfiguration(conf, dm);
    }

    /**
     * Applies the locale to the given context, to its application context and to
     * ClickApp.app, since each may hold its own Resources object.
     */
    public static void applyLocaleEverywhere(Context main, Locale locale) {
        updateLocale(main, locale);
        updateLocale(main.getApplicationContext(), locale);
        updateLocale(ClickApp.app, locale);
    }

    public static void applyLanguage(Context context, String lang) {
        // "auto" follows the system configuration; the Chinese codes select a fixed simplified or
        // traditional locale.
        if ("auto".equals(lang)) {
            final Configuration configuration = Resources.getSystem().getConfiguration();
            applyLocaleEverywhere(context, configuration.locale);
        } else if ("zh-rCN".equals(lang) || "zh".equals(lang)) {
            applyLocaleEverywhere(context, Locale.SIMPLIFIED_CHINESE);
        } else if ("zh-rTW".equals(lang)) {
            applyLocaleEverywhere(context, Locale.TRADITIONAL_CHINESE);
        } else {
            // Any other code keeps only the part before the first '-', so "pt-rBR" applies plain
            // "pt" and the region is dropped.
            final String[] split = lang.split("-");
            applyLocaleEverywhere(context, new Locale(split[0]));
        }
    }

    /**
     * The two points are the inner control points of a cubic curve that runs from (0,0) to (1,1).
     */
    public static Interpolator createPathInterpolator(float x1, float y1, float x2, float y2) {
        return new PathInterpolator(x1, y1, x2, y2);
    }

    /**
     * Checks the runtime permission first and then the matching app op; a denied permission
     * returns PERMISSION_DENIED without looking at the op.
     */
    public static int checkAppPermission(Context context, String permission) {
        final int pid = android.os.Process.myPid();
        final int uid = android.os.Process.myUid();
        final String packageName = context.getPackageName();
        if (context.checkPermission(permission, pid, uid) == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }
        final String op = AppOpsManager.permissionToOp(permission);
        // Permissions that have no app op are decided by the first check alone.
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }
        String callingPackage = packageName;
        // Falls back to the first package registered for this uid; with no packages the result is
        // denied.
        if (callingPackage == null) {
            final String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages == null || packages.length <= 0) {
                return PackageManager.PERMISSION_DENIED;
            }
            callingPackage = packages[0];
        }
        // noteProxyOpNoThrow reports the op's mode without throwing; every mode other than
        // MODE_ALLOWED maps to -2.
        AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
        // -2: the permission is granted but its app op is denied
        return appOpsManager.noteProxyOpNoThrow(op, callingPackage) == AppOpsManager.MODE_ALLOWED ?
                PackageManager.PERMISSION_GRANTED : -2;
    }

    /**
     * Throws with comment as the message, otherwise returns obj unchanged so the check can be used
     * inline.
     */
    public static <T> T requireNotNull(T obj, String comment) {
        if (obj == null) {
            throw new NullPointerException(comment);
        }
        return obj;
    }

    public static void requireArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * The message goes through String.valueOf, so a null message becomes the text "null".
     */
    public static void requireState(boolean requirement, Object errorMessage) {
        if (!requirement) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    public static void requireTrue(boolean requirement) {
        if (!requirement) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Stops at the first running animation; an empty argument list returns false.
     */
    public static boolean isAnyRunning(Animation... animations) {
        for (Animation animation : animations) {
            if (animation.isRunning()) {
                return true;
            }
        }
        return false;
    }

    public static <T> T requireNonNull(T o, Object defaultMessage) {
        if (o == null) {
            throw new NullPointerException(String.valueOf(defaultMessage));
        }
        return o;
    }

    public static void checkState(boolean state) {
        if (!state) {
            throw new IllegalStateException();
        }
    }

    public static boolean isValidSize(int width, int height) {
        // Integer.MIN_VALUE in either dimension makes the size invalid; otherwise both must be
        // within 512 by 384 inclusive, so 512x384 passes and 513x100 fails.
        return (width != Integer.MIN_VALUE && height != Integer.MIN_VALUE) && (width <= 512 && height <= 384);
    }

    /**
     * Returns 0 when layoutManager.getChildCount() or state.getItemCount() is 0, or when either
     * view is null. Without layoutReversed the result is state.getItemCount(). With it, the span
     * helper.getDecoratedEnd(last) − helper.getDecoratedStart(first) is divided by the count of
     * layoutManager.getPosition positions from first to last and multiplied by
     * state.getItemCount().
     */
    public static int estimateItemCount(RecyclerView.State state, OrientationHelper helper, final View first, final View last,
                                        final RecyclerView.LayoutManager layoutManager,
                                        final boolean layoutReversed) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || first == null || last == null) {
            // no effect, return immediately
            return 0;
        }
        if (!layoutReversed) {
            // plain item count
            return state.getItemCount();
        }
        // average pixels per laid-out item, scaled to the whole item count
        final int laidOutArea = helper.getDecoratedEnd(last) - helper.getDecoratedStart(first);
        // Example: a span of 600 over positions 3 to 7 (range 5) with state.getItemCount() 40
        // gives 600 / 5 * 40 = 4800. The float division keeps the per-position average exact until the final
        // truncation.
        final int laidOutRange = Math.abs(layoutManager.getPosition(first) - layoutManager.getPosition(last)) + 1;
        return (int) ((float) laidOutArea / laidOutRange * state.getItemCount());
    }

    /**
     * Uses the same guard as estimateItemCount. Without layoutReversed it counts positions from
     * first to last inclusive, e.g. positions 3 and 7 give 5; with it, the span is capped at
     * helper.getTotalSpace().
     */
    public static int countItemsBetween(final RecyclerView.State state, OrientationHelper helper, final View first,
                                        final View last,
                                        final RecyclerView.LayoutManager layoutManager,
                                        final boolean layoutReversed) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || first == null || last == null) {
            // no effect, return immediately
            return 0;
        }
        if (!layoutReversed) {
            // number of items from first to last, inclusive
            return Math.abs(layoutManager.getPosition(first) - layoutManager.getPosition(last)) + 1;
        }
        // pixel extent, capped at the total space
        final int laidOutArea = helper.getDecoratedEnd(last) - helper.getDecoratedStart(first);
        // Example: a span of 900 with helper.getTotalSpace() 800 returns 800.
        return Math.min(helper.getTotalSpace(), laidOutArea);
    }

    /**
     * Uses the same guard again. delta is the smaller layoutManager.getPosition position, or, with
     * reverseLayout, state.getItemCount() minus the larger position minus 1; both are clamped at 0.
     */
    public static int computeItemOffset(final RecyclerView.State state, OrientationHelper helper, final View first,
                                        final View last,
                                        final RecyclerView.LayoutManager layoutManager,
                                        final boolean layoutReversed, final boolean reverseLayout) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || first == null || last == null) {
            return 0;
        }
        final int layoutMin = Math.min(layoutManager.getPosition(first), layoutManager.getPosition(last));
        final int layoutMax = Math.max(layoutManager.getPosition(first), layoutManager.getPosition(last));
        final int delta;
        // Example: state.getItemCount() 50 with positions 10 and 14 gives delta 35 with
        // reverseLayout and 10 without.
        if (reverseLayout) {
            delta = Math.max(0, (state.getItemCount() - layoutMax - 1));
        } else {
            delta = Math.max(0, layoutMin);
        }
        if (!layoutReversed) {
            // offset in number of items
            return delta;
        } else {
            // Here delta is scaled by the average span per position and shifted by
            // helper.getStartAfterPadding() − helper.getDecoratedStart(first). E.g. a span of 300
            // over 5 positions with delta 10 gives 600 plus that shift, rounded to the nearest int.
            final int laidOutArea = Math.abs(helper.getDecoratedEnd(last) - helper.getDecoratedStart(first));
            final int laidOutRange = Math.abs(layoutManager.getPosition(first) - layoutManager.getPosition(last)) + 1;
            return Math.round(delta * ((float) laidOutArea / laidOutRange) + (helper.getStartAfterPadding()
                    - helper.getDecoratedStart(first)));
        }
    }

    // 20293 is the id that marks an object header
    public static int beginObjectHeader(Parcel parcel) {
        // Writes the long-form object header and returns the position just after its size
        // placeholder; pass that value to finishObjectHeader once every field is written.
        return AppUtils.writeObjectHeader(parcel, 20293);
    }

    /**
     * Reads the header written by beginObjectHeader plus its separate size word, and returns the
     * end position. checkOverread compares that end with dataPosition after the fields are read.
     */
    public static int validateObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = AppUtils.readSize(parcel, header);
        int start = parcel.dataPosition();
        // Only the low 16 bits carry the id; the high half is all ones, the marker of the long
        // size form.
        if ((header & 0xFFFF) != 20293) {
            throw new BadParcelableException("Expected object header. Got 0x" + Integer.toHexString(header));
        }
        int end = size + start;
        // end < start catches int overflow from a huge size, and end beyond dataSize means the
        // claimed object runs past the data present.
        if (end < start || end > parcel.dataSize()) {
            throw new BadParcelableException("Size read is invalid start=" + start + " end=" + end);
        }
        return end;
    }

    /**
     * Appends the class name, an opening '{' and the identity hash in hex, leaving the brace open.
     * For null it appends only "null".
     */
    public static void appendObjectSummary(Object object, StringBuilder builder) {
        String name;
        if (object == null) name = "null";
        else {
            name = object.getClass().getSimpleName();
            // Anonymous classes have an empty simple name, so the full name is used instead, cut
            // after the last lastIndexOf(46) match when that match lies past index 0.
            if (name.length() <= 0) {
                name = object.getClass().getName();
                int lastPeriod = name.lastIndexOf(46);
                if (lastPeriod > 0) name = name.substring(lastPeriod + 1);
            }
            builder.append(name);
            builder.append('{');
            name = Integer.toHexString(System.identityHashCode(object));
        }
        builder.append(name);
    }

    public static boolean isMediaUri(Uri uri) {
        // True only for content-scheme URIs whose authority is the MediaStore authority; null
        // gives false.
        return uri != null && ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) && MediaStore.AUTHORITY.equals(uri.getAuthority());
    }

    public static boolean isVideoUri(Uri uri) {
        // Matches a whole path segment equal to "video", not a substring; uri must be non-null.
        return uri.getPathSegments().contains("video");
    }

    public static void startAll(Animation... animations) {
        // Starts the animations in argument order; an exception from one ends the loop and leaves
        // the later ones unstarted.
        for (Animation animation : animations) {
            animation.start();
        }
    }

    public static void stopAll(Animation... animations) {
        for (Animation animation : animations) {
            animation.stop();
        }
    }

    /**
     * Creates defaultClock on first use while holding the lock on Clock.class, so
     * concurrent first callers share one instance; every later call still takes the lock.
     */
    public static Clock getClock() {
        synchronized (Clock.class) {
            if (AppUtils.defaultClock == null) {
                AppUtils.defaultClock = Clock.systemDefaultZone();
            }
            return AppUtils.defaultClock;
        }
    }

    public static String requireNonEmpty(String string, Object errorMessage) {
        // TextUtils.isEmpty treats null and zero-length strings alike, so both throw.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }

    /**
     * Returns two parallel rows of entries.length columns. Column 0 holds entries[0] and "auto",
     * column 1 holds the entry matching currentLang, and the remaining entries follow in input
     * order. Every entry after the first must contain '@'.
     */
    public static String[][] buildLanguageTable(String[] entries, String currentLang) {
        int length = entries.length;
        final String[][] table = new String[2][length];
        table[0][0] = entries[0];
        table[1][0] = "auto";
        table[1][1] = currentLang;
        int insertIndex = 2;
        for (int i = 1; i < length; i++) {
            final String[] split = entries[i].split("@");
            String locale = split[0];
            String name = split[1];

            // When the first part is "ar", the two parts are swapped, so the comparison and both
            // rows below see them in reverse order.
            final boolean isRtl = "ar".equals(locale);
            if (isRtl) {
                final String tmp = locale;
                locale = name;
                name = tmp;
            }

            // Exactly one entry must match currentLang, because column 1 is reserved for it and
            // only length − 2 columns remain for the others. Example: {"X", "a@A", "b@B"} with
            // currentLang "B" gives row 0 {X, b, a} and row 1 {auto, B, A}.
            if (name.equals(currentLang)) {
                table[0][1] = locale;
            } else {
                table[0][insertIndex] = locale;
                table[1][insertIndex] = name;
                insertIndex++;
            }
        }
        return table;
    }

    public static void writeInt(Parcel parcel, int header, int value) {
        // Writes a short-form header with size 4 and then the raw int; readInt checks that size
        // before reading.
        AppUtils.writeHeader(parcel, header, 4);
        parcel.writeInt(value);
    }

    public static void writeLong(Parcel parcel, int header, long value) {
        AppUtils.writeHeader(parcel, header, 8);
        parcel.writeLong(value);
    }

    /**
     * A null bundle writes a zero-size header when writeNull is set, which readBundle turns back
     * into null; without writeNull the field is omitted entirely. A present bundle is framed by
     * writeObjectHeader and finishObjectHeader so that its length is recorded.
     */
    public static void writeBundle(Parcel parcel, int header, Bundle bundle, boolean writeNull) {
        if (bundle == null) {
            if (!writeNull) return;
            AppUtils.writeHeader(parcel, header, 0);
            return;
        }
        int i = AppUtils.writeObjectHeader(parcel, header);
        parcel.writeBundle(bundle);
        AppUtils.finishObjectHeader(parcel, i);
    }

    /**
     * Follows the same null and framing rules as writeBundle.
     */
    public static void writeBinder(Parcel parcel, int header, IBinder binder, boolean writeNull) {
        if (binder == null) {
            if (!writeNull) return;
            AppUtils.writeHeader(parcel, header, 0);
            return;
        }
        int i = AppUtils.writeObjectHeader(parcel, header);
        parcel.writeStrongBinder(binder);
        AppUtils.finishObjectHeader(parcel, i);
    }

    /**
     * Follows the same null and framing rules as writeBundle; flags go to writeToParcel unchanged.
     */
    public static void writeParcelable(
            Parcel parcel,
            int header,
            Parcelable parcelable,
            int flags,
            boolean writeNull) {
        if (parcelable == null) {
            if (!writeNull) return;
            AppUtils.writeHeader(parcel, header, 0);
            return;
        }
        int i = AppUtils.writeObjectHeader(parcel, header);
        parcelable.writeToParcel(parcel, flags);
        AppUtils.finishObjectHeader(parcel, i);
    }

    /**
     * Follows the same null and framing rules as writeBundle.
     */
    public static void writeString(
            Parcel parcel, int header, String value, boolean writeNull) {
        if (value == null) {
            if (!writeNull) {
                return;
            }
            AppUtils.writeHeader(parcel, header, 0);
            return;
        }
        int i = AppUtils.writeObjectHeader(parcel, header);
        parcel.writeString(value);
        AppUtils.finishObjectHeader(parcel, i);
    }

    public static void writeBoolean(Parcel parcel, int header, boolean value) {
        // Stored as the int 1 or 0 under a size-4 header; readBoolean treats any non-zero int as
        // true.
        AppUtils.writeHeader(parcel, header, 4);
        parcel.writeInt(value ? 1 : 0);
    }

    /**
     * Writes a framed field holding the array length, then for each slot either 0 for null or a
     * size word followed by the item as written by writeSizedParcelable.
     */
    public static <T extends Parcelable> void writeParcelableArray(
            Parcel parcel, int header, T[] parcelables, int flags, boolean writeNull) {
        if (parcelables == null) {
            if (!writeNull) {
                return;
            }
            AppUtils.writeHeader(parcel, header, 0);
            return;
        }
        int i = AppUtils.writeObjectHeader(parcel, header);
        int j = parcelables.length;
        parcel.writeInt(j);
        for (int index = 0; index < j; index++) {
            Parcelable item = parcelables[index];
            if (item == null) {
                parcel.writeInt(0);
            } else {
                AppUtils.writeSizedParcelable(parcel, item, flags);
            }
        }
        AppUtils.finishObjectHeader(parcel, i);
    }

    // writes a placeholder, then the item, then replaces the placeholder with the item's size
    public static <T extends Parcelable> void writeSizedParcelable(Parcel parcel, T parcelable, int flags) {
        int sizePosition = parcel.dataPosition();
        parcel.writeInt(1);
        int start = parcel.dataPosition();
        parcelable.writeToParcel(parcel, flags);
        int end = parcel.dataPosition();
        // Example: if writeToParcel moves the position from 40 to 64, then 24 overwrites the
        // placeholder at 36, and the position is restored to 64 so later writes continue after the
        // item.
        parcel.setDataPosition(sizePosition);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static <T extends Parcelable> T readParcelable(
            Parcel parcel, int header, Parcelable.Creator<T> creator) {
        // A zero size means a null was written, so nothing is read. Otherwise the position is
        // forced to start + size after the creator runs, so a creator that reads more or less than
        // was written still leaves the parcel at the next field.
        int size = AppUtils.readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) return null;
        T t = creator.createFromParcel(parcel);
        parcel.setDataPosition(start + size);
        return t;
    }

    /**
     * Follows the same zero-means-null and seek-to-end rules as readParcelable.
     */
    public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = AppUtils.readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) return null;
        T[] array = parcel.createTypedArray(creator);
        parcel.setDataPosition(start + size);
        return array;
    }

    public static int readInt(Parcel parcel, int header) {
        // checkSize throws unless the header declares exactly 4 bytes, the size writeInt uses.
        AppUtils.checkSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        // Requires the 8-byte size that writeLong declares.
        AppUtils.checkSize(parcel, header, 8);
        return parcel.readLong();
    }

    public static boolean readBoolean(Parcel parcel, int header) {
        AppUtils.checkSize(parcel, header, 4);
        int i = parcel.readInt();
        if (i == 0) return false;
        return true;
    }

    public static IBinder readBinder(Parcel parcel, int header) {
        // Follows the same zero-means-null and seek-to-end rules as readParcelable.
        int size = AppUtils.readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) return null;
        IBinder iBinder = parcel.readStrongBinder();
        parcel.setDataPosition(start + size);
        return iBinder;
    }

    public static Bundle readBundle(Parcel parcel, int header) {
        // Follows the same zero-means-null and seek-to-end rules as readParcelable.
        int size = AppUtils.readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) return null;
        Bundle bundle = parcel.readBundle();
        parcel.setDataPosition(start + size);
        return bundle;
    }

    public static String readString(Parcel parcel, int header) {
        int size = AppUtils.readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) return null;
        String str = parcel.readString();
        parcel.setDataPosition(start + size);
        return str;
    }

    /**
     * Follows the same zero-means-null and seek-to-end rules as readParcelable.
     */
    public static ArrayList<String> readStringList(Parcel parcel, int header) {
        int size = AppUtils.readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) return null;
        ArrayList<String> list = parcel.createStringArrayList();
        parcel.setDataPosition(start + size);
        return list;
    }

    public static void skipField(Parcel parcel, int header) {
        // Advances past a field using only its declared size, so any field can be passed over
        // without knowing its type.
        int size = AppUtils.readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /**
     * Reads the size from the header, consuming the extra size word in the long form, and throws
     * BadParcelableException with the size in decimal and hex when it differs. The StringBuilder argument only sets
     * the initial capacity.
     */
    public static void checkSize(Parcel out, int header, int expectedSize) {
        int size = AppUtils.readSize(out, header);
        if (size != expectedSize) {
            String hexSize = Integer.toHexString(size);
            throw new BadParcelableException(new StringBuilder(TextJoiner.lengthPlus(hexSize, 46))
                    .append("Expected size ")
                    .append(expectedSize)
                    .append(" got ")
                    .append(size)
                    .append(" (0x")
                    .append(hexSize)
                    .append(")")
                    .toString());
        }
    }

    /**
     * Performs the same check and builds the same message as checkSize, for a size that was
     * already read.
     */
    public static void checkSizeExact(Parcel out, int size, int expectedSize) {
        if (size != expectedSize) {
            String hexSize = Integer.toHexString(size);
            throw new BadParcelableException(new StringBuilder(TextJoiner.lengthPlus(hexSize, 46))
                    .append("Expected size ")
                    .append(expectedSize)
                    .append(" got ")
                    .append(size)
                    .append(" (0x")
                    .append(hexSize)
                    .append(")")
                    .toString());
        }
    }

    /**
     * header here is the end position returned by validateObjectHeader; any other dataPosition
     * after the fields are read throws.
     */
    public static void checkOverread(Parcel parcel, int header) {
        if (parcel.dataPosition() != header) {
            throw new BadParcelableException(new StringBuilder(37)
                    .append("Overread allowed size end=")
                    .append(header)
                    .toString());
        }
    }

    /**
     * The short form packs size into the high 16 bits and header into the low 16, e.g. header 2
     * with size 4 becomes 0x00040002. Sizes from 65535 up use the long form: header with an
     * all-ones high half, then size as its own int. 65535 itself would look like that marker, so
     * it takes the long form too, and header must fit in 16 bits.
     */
    public static void writeHeader(Parcel parcel, int header, int size) {
        int i = header | 0xFFFF0000;
        if (size >= 65535) {
            parcel.writeInt(i);
            parcel.writeInt(size);
            return;
        }
        parcel.writeInt(header | size << 16);
    }

    public static int sizeOf(Collection<?> collection) {
        // A null collection counts as empty.
        return collection == null ? 0 : collection.size();
    }

    /**
     * Tries each parser from the same stream start and returns the first result other than -1.
     */
    public static int getOrientation(List<ImageHeaderParser> parsers,
                                     InputStream is, ArrayPool byteArrayPool)
            throws IOException {
        // -1: no parser could read the orientation
        if (is == null) return -1;
        // A stream without mark support is wrapped in RecyclableBufferedInputStream, together with byteArrayPool, before mark
        // is called.
        if (!(is.markSupported())) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        // If a parser reads past this mark limit, the reset below may fail.
        is.mark(5242880);
        for (ImageHeaderParser parser : parsers) {
            int orientation;
            try {
                orientation = parser.getOrientation(is, byteArrayPool);
            } finally {
                is.reset();
            }

            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    /**
     * Uses the same try-in-order scheme as getOrientation, with UNKNOWN as the not-found result
     * instead of -1.
     */
    public static ImageHeaderParser.ImageType getImageTypeFromStream(List<ImageHeaderParser> parsers,
                                                         InputStream is, ArrayPool byteArrayPool)
            throws IOException {
        if (is == null) return ImageHeaderParser.ImageType.UNKNOWN;
        if (!(is.markSupported())) {
            is = new RecyclableBufferedInputStream(is, byteArrayPool);
        }
        is.mark(5242880);
        for (ImageHeaderParser parser : parsers) {
            ImageHeaderParser.ImageType type;

            try {
                type = parser.getType(is);
            } finally {
                is.reset();
            }

            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static Pair<Object, Object> newResultHolder(Object result) {
        Pair<Object, Object> resultT = new Pair<>(result, null);
        return resultT;
    }

    public static int readSize(Parcel parcel, int header) {
        // Inverse of writeHeader. -65536 is 0xFFFF0000, so an all-ones high half means the size
        // sits in the next int, which this call consumes; otherwise the high half is the size,
        // e.g. 0x00040002 gives 4.
        return ((header & 0xFFFF0000) != -65536) ? (header >> 16 & 0xFFFF) : parcel.readInt();
    }

    /**
     * Always uses the long form with a 0 size placeholder and returns the position just after it;
     * finishObjectHeader later overwrites that placeholder.
     */
    public static int writeObjectHeader(Parcel out, int header) {
        out.writeInt(header | 0xFFFF0000);
        out.writeInt(0);
        return out.dataPosition();
    }

    /**
     * start − 4 is the placeholder written by writeObjectHeader, and the stored length is the
     * number of bytes from start to the current end. E.g. start 12 and end 32 store 20, then the
     * position returns to 32.
     */
    public static void finishObjectHeader(Parcel out, int start) {
        int end = out.dataPosition();
        out.setDataPosition((start - 4));
        out.writeInt((end - start));
        out.setDataPosition(end);
    }

    public static String requireNotEmptyString(String str) {
        if (TextUtils.isEmpty(str))
            throw new IllegalArgumentException("Given String is empty or null");
        return str;
    }

    public static <T> T requireNonNull(T obj) {
        if (obj == null) throw new NullPointerException("null reference");
        return obj;
    }

    public static boolean equal(Object a, Object b) {
        // The identity check comes first, which also makes two nulls equal; a null a with a
        // non-null b gives false, and otherwise a's equals decides.
        if (a == b) return true;
        return a != null && a.equals(b);
    }

    public static String requireNotEmpty(String str) {
        if (TextUtils.isEmpty(str)) throw new IllegalArgumentException("Must not be null or empty");
        return str;
    }

}
