/*
 * Keeps one process-wide list of launcher activities and a package-to-label cache, both refilled
 * whenever packageChangeReceiver fires. loadLauncherApps queries the launcher intent, stores the
 * list in launcherApps, then starts LabelLoadTask to fill labelCache. The label stage's two
 * handlers and the query's error handler each pass a new LabelsUpdatedEvent to i.a.a.c_2.b().a.
 * resolveLabel reads the cache and falls back to loading the label itself, so it gives a label
 * before the cache is filled.
 */
package app.clicker.applabel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 加载启动器应用并缓存其标签
 */
public class AppUtils {
    /**
     * Volatile so a list written by the query handler is seen by readers such as LabelLoadTask;
     * null until the first query result arrives.
     */
    public volatile List<ResolveInfo> launcherApps;
    public volatile boolean loadFailed;
    /**
     * ConcurrentHashMap, so LabelLoadTask can fill it while resolveLabel reads; keyed by package
     * name, and it rejects null keys and values.
     */
    public final Map<String, String> labelCache = new ConcurrentHashMap<>();
    public e.b.f.b_2 loadDisposable;
    public e.b.f.b_2 labelDisposable;
    /**
     * Reloads on every broadcast it receives, whatever the action, using the application context.
     */
    public BroadcastReceiver packageChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadLauncherApps(context.getApplicationContext());
        }
    };

    private AppUtils() {
    }

    /**
     * Static accessor through which LabelLoadTask reads the volatile list.
     */
    public static List getLauncherApps(AppUtils appUtils) {
        return appUtils.launcherApps;
    }

    /**
     * Returns "" when the ResolveInfo has no activityInfo or no package name. A cached empty
     * string counts as a miss, so the label is then loaded from PackageManager on the calling
     * thread and not stored.
     */
    public String resolveLabel(Context context, ResolveInfo info) {
        if (info.activityInfo == null) {
            return "";
        }
        String pkg = info.activityInfo.packageName;
        if (pkg == null) {
            return "";
        }
        String cached = labelCache.get(pkg);
        if (TextUtils.isEmpty(cached)) {
            return info.loadLabel(context.getPackageManager()).toString();
        }
        return cached;
    }

    public static class AppLabelUtils {
        /**
         * Created when AppLabelUtils is first used, giving one shared AppUtils.
         */
        public static final AppUtils INSTANCE = new AppUtils();
    }

    /**
     * Each call builds a new chain; when the previous loadDisposable exists and c() is false, b()
     * is called on it before it is replaced.
     */
    public final void loadLauncherApps(final Context context) {
        if (loadDisposable != null && !loadDisposable.c()) {
            loadDisposable.b();
        }
        final Context ctx = context.getApplicationContext();
        final PackageManager mgr = context.getPackageManager();
        loadDisposable = e.b.b_2.a(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        // Matches activities declaring ACTION_MAIN with CATEGORY_LAUNCHER, the
                        // entries a home screen lists.
                        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
                        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        return mgr.queryIntentActivities(launcherIntent, 0);
                    }
                })
                .b(e.b.k.b_2.a())
                .a(e.b.e.a.a_2.a())
                .a(new e.b.h.b_2() {
                    @Override
                    public void a(Object result) throws Exception {
                            List<ResolveInfo> appList = (List<ResolveInfo>) result;
                            // Stored before the label stage starts, because LabelLoadTask reads
                            // launcherApps when it runs.
                            launcherApps = appList;
                            final Context appCtx = ctx.getApplicationContext();
                            if (labelDisposable != null && !labelDisposable.c()) {
                                labelDisposable.b();
                            }
                            final PackageManager pm = appCtx.getPackageManager();
                            // The label stage has the same chain shape, with
                            // LabelLoadSuccessHandler and LabelLoadErrorHandler as its result and
                            // error handlers.
                            labelDisposable = e.b.b_2.a(new LabelLoadTask(AppUtils.this, pm))
                                    .b(e.b.k.b_2.a())
                                    .a(e.b.e.a.a_2.a())
                                    .a(new LabelLoadSuccessHandler(AppUtils.this), new LabelLoadErrorHandler(AppUtils.this));
                    }
                }, new e.b.h.b_2() {
                    @Override
                    public void a(Object result) throws Exception {
                        Throwable error = (Throwable) result;
                        // The event is still sent when the query throws, so listeners learn the
                        // load ended.
                        loadFailed = true;
                        i.a.a.c_2.b().a(new LabelsUpdatedEvent());
                    }
                });
    }

}
