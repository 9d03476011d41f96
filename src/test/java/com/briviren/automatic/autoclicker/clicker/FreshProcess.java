/*
 * Robolectric runs every test in one class loader, so the app's static state (the Prefs handle on
 * the previous test's application, tracker counts and listeners, throttle times, the click gate)
 * outlives each test's application. reset puts it back as a new process would have it, for the
 * application of the running test; tests call it before and after they run.
 */
package com.briviren.automatic.autoclicker.clicker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import app.analytics.Analytics;
import app.autoclick.floatwin.ClickScheduler;
import app.base.ActivityTracker;
import app.base.ForegroundTracker;
import app.click.DebouncedClickListener;
import app.clicker.gesture.GestureDispatcher;
import app.iphelper.IpHelper;
import app.overlay.prefs.Prefs;
import app.remoteconfig.RemoteConfig;
import app.util.AppUtils;

import com.briviren.automatic.autoclicker.clicker.ui.LaunchActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.robolectric.RuntimeEnvironment;

public class FreshProcess {
    public static void reset() {
        Prefs.prefs = null;
        AppUtils.languageTable = null;
        ActivityTracker.getInstance().counter.set(0);
        ForegroundTracker tracker = ForegroundTracker.getInstance();
        tracker.inBackground = true;
        tracker.startedCount.set(0);
        tracker.listeners.clear();
        tracker.listeners.add(IpHelper.getInstance());
        IpHelper.getInstance().lastSyncTime = 0;
        IpHelper.getInstance().ip = null;
        RemoteConfig.lastFetchTime = 0;
        FirebaseApp.defaultApp = null;
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        FirebaseRemoteConfig.instance = null;
        Analytics.commonParams = null;
        LaunchActivity.isFirstLaunch = true;
        DebouncedClickListener.enabled = true;
        // The clicker's single instance and the gesture service it sends through, as a new process
        // has them: no targets, no bar, no connected service, on this test's application.
        ClickScheduler scheduler = ClickScheduler.getInstance();
        scheduler.close();
        scheduler.context = RuntimeEnvironment.getApplication();
        scheduler.windowManager = (WindowManager) scheduler.context.getSystemService(Context.WINDOW_SERVICE);
        scheduler.handler = new Handler(Looper.getMainLooper(), scheduler);
        scheduler.navWindow = null;
        scheduler.startTime = AppUtils.loadStartTime();
        GestureDispatcher.GestureDispatcherHolder.INSTANCE.service = null;
        AppUtils.settingsStore = null;
    }
}
