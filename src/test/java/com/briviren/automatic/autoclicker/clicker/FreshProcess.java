/*
 * Robolectric runs every test in one class loader, so the app's static state (the Prefs handle on
 * the previous test's application, tracker counts and listeners, throttle times, the click gates,
 * the saved streams) outlives each test's application. reset puts it back as a new process would have it, for the
 * application of the running test; tests call it before and after they run. The host helpers below
 * are the steps that several tests take the same way.
 */
package com.briviren.automatic.autoclicker.clicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import app.analytics.Analytics;
import app.autoclick.floatwin.ClickScheduler;
import app.base.ActivityTracker;
import app.base.ForegroundTracker;
import app.click.DebouncedClickListener;
import app.clicker.gesture.GestureDispatcher;
import app.clicker.storage.TaskDatabase;
import app.iphelper.IpHelper;
import app.overlay.cache.ItemCache;
import app.overlay.prefs.Prefs;
import app.remoteconfig.RemoteConfig;
import app.util.AppUtils;

import com.briviren.automatic.autoclicker.clicker.acc.BeyondAccessibility;
import com.briviren.automatic.autoclicker.clicker.ui.AutoClickActivity;
import com.briviren.automatic.autoclicker.clicker.ui.LaunchActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

public class FreshProcess {
    public static void reset() {
        Prefs.prefs = null;
        AppUtils.languageTable = null;
        ActivityTracker.getInstance().counter.set(0);
        ForegroundTracker tracker = ForegroundTracker.getInstance();
        tracker.inBackground = true;
        tracker.startedCount.set(0);
        // Each start of ClickApp adds its listeners again: keep each once.
        tracker.listeners = new CopyOnWriteArrayList<>(new LinkedHashSet<>(tracker.listeners));
        // The address lookup asks this machine, also where the build's setting is not passed in.
        if (System.getProperty("ip.url") == null) System.setProperty("ip.url", "http://127.0.0.1:9/json");
        IpHelper.getInstance().lastSyncTime = 0;
        IpHelper.getInstance().ip = null;
        RemoteConfig.lastFetchTime = 0;
        FirebaseApp.defaultApp = null;
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        FirebaseRemoteConfig.instance = null;
        Analytics.commonParams = null;
        LaunchActivity.isFirstLaunch = true;
        DebouncedClickListener.enabled = true;
        // ButterKnife's own gate (ProcessListActivity, ClickSettingsActivity) reopens by a post to
        // the main looper, whose queue the host drops between tests.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // No saved streams: the store's single instance keeps the file of the test that first
        // used it, and the cache has not loaded them.
        TaskDatabase.getInstance().getWritableDatabase().delete(TaskDatabase.TABLE, null, null);
        ItemCache cache = ItemCache.Holder.INSTANCE;
        if (cache.loadSubscription != null) cache.loadSubscription.dispose();
        cache.items = null;
        cache.loaded = false;
        // The clicker's single instance and the gesture service it sends through, as a new process
        // has them: no targets, no bar, no connected service, on this test's application.
        ClickScheduler scheduler = ClickScheduler.getInstance();
        scheduler.close();
        scheduler.context = RuntimeEnvironment.getApplication();
        scheduler.windowManager = (WindowManager) scheduler.context.getSystemService(Context.WINDOW_SERVICE);
        scheduler.handler = new Handler(Looper.getMainLooper(), scheduler);
        scheduler.navWindow = null;
        scheduler.startTime = AppUtils.getClickFrequency();
        GestureDispatcher.GestureDispatcherHolder.INSTANCE.service = null;
        AppUtils.settingsStore = null;
    }

    /** Runs the main looper's clock forward, with what falls due. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity the app asked the system to start last, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Taps a row of the main screen and opens the screen that the tap starts, which must be screen. */
    public static <T extends Activity> T openFromMainScreen(int row, Class<T> screen) {
        AutoClickActivity main = Robolectric.buildActivity(AutoClickActivity.class).setup().get();
        main.findViewById(row).performClick();
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Turns accessibility on with the app's BeyondAccessibility service in it. */
    public static void grantAccessibility() {
        Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putInt(app.getContentResolver(), "accessibility_enabled", 1);
        Settings.Secure.putString(app.getContentResolver(), "enabled_accessibility_services",
                app.getPackageName() + "/" + BeyondAccessibility.class.getCanonicalName());
    }

    /** The overlay windows on screen, oldest first. */
    public static List<View> windows() {
        return ((ShadowWindowManagerImpl) Shadow.extract(ClickScheduler.getInstance().windowManager)).getViews();
    }

    /** What the system reports as total and available memory. */
    public static void setMemory(long total, long avail) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = total;
        info.availMem = avail;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(info);
    }
}
