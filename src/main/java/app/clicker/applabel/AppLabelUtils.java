/*
 * Keeps one process-wide list of launcher activities and a package-to-label cache, both refilled
 * whenever packageChangeReceiver fires. loadLauncherApps queries the launcher intent, stores the
 * list in launcherApps, then starts LabelLoadTask to fill labelCache. The label stage's two
 * handlers and the query's error handler each post a new LabelsUpdatedEvent on EventBus.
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 * 加载启动器应用并缓存其标签
 */
public class AppLabelUtils {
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
    public Disposable loadDisposable;
    public Disposable labelDisposable;
    /**
     * Reloads on every broadcast it receives, whatever the action, using the application context.
     */
    public BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadLauncherApps(context.getApplicationContext());
        }
    };

    private AppLabelUtils() {
    }

    /**
     * Static accessor through which LabelLoadTask reads the volatile list.
     */
    public static List getLauncherApps(AppLabelUtils appUtils) {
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

    public static class Holder {
        /**
         * Created when Holder is first used, giving one shared AppLabelUtils.
         */
        public static final AppLabelUtils INSTANCE = new AppLabelUtils();
    }

    /**
     * Each call builds a new chain; when the previous loadDisposable exists and is not disposed,
     * it is disposed before it is replaced.
     */
    public final void loadLauncherApps(final Context context) {
        if (loadDisposable != null && !loadDisposable.isDisposed()) {
            loadDisposable.dispose();
        }
        final Context ctx = context.getApplicationContext();
        final PackageManager mgr = context.getPackageManager();
        loadDisposable = Observable.fromCallable(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        // Matches activities declaring ACTION_MAIN with CATEGORY_LAUNCHER, the
                        // entries a home screen lists.
                        Intent launcherIntent = new Intent(Intent.ACTION_MAIN);
                        launcherIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        return mgr.queryIntentActivities(launcherIntent, 0);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) throws Exception {
                            List<ResolveInfo> appList = (List<ResolveInfo>) result;
                            // Stored before the label stage starts, because LabelLoadTask reads
                            // launcherApps when it runs.
                            launcherApps = appList;
                            final Context appCtx = ctx.getApplicationContext();
                            if (labelDisposable != null && !labelDisposable.isDisposed()) {
                                labelDisposable.dispose();
                            }
                            final PackageManager pm = appCtx.getPackageManager();
                            // The label stage has the same chain shape, with
                            // LabelLoadSuccessHandler and LabelLoadErrorHandler as its result and
                            // error handlers.
                            labelDisposable = Observable.fromCallable(new LabelLoadTask(AppLabelUtils.this, pm))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new LabelLoadSuccessHandler(AppLabelUtils.this), new LabelLoadErrorHandler(AppLabelUtils.this));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable result) throws Exception {
                        Throwable error = (Throwable) result;
                        // The event is still sent when the query throws, so listeners learn the
                        // load ended.
                        loadFailed = true;
                        EventBus.getDefault().post(new LabelsUpdatedEvent());
                    }
                });
    }

}
