/*
 * Application class that keeps a static reference to itself, creates the Firebase Analytics
 * instance and a Handler on the main thread, and wires in foreground and language tracking at
 * startup.
 */
package com.briviren.automatic.autoclicker.clicker;

import android.os.Handler;

import app.base.App;
import app.base.ForegroundTracker;
import app.clicker.AppInitTask;
import app.iphelper.IpHelper;
import app.lang.LanguageTracker;
import app.util.AppUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

public class ClickApp extends App {
    public static ClickApp app;
    public FirebaseAnalytics analytics;
    public Handler handler;

    public ClickApp() {
        // Debug logging is switched off in the constructor, before onCreate, so it holds for
        // everything logged afterwards.
        AppUtils.debugEnabled = false;
        AppUtils.logDebug("TouchService TouchApp build");
        app = this;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        analytics = FirebaseAnalytics.getInstance(this);
        handler = new Handler();
        ForegroundTracker tracker = ForegroundTracker.getInstance();
        tracker.listeners.add(IpHelper.getInstance());
        registerActivityLifecycleCallbacks(new LanguageTracker(this));
        // Further setup runs in AppInitTask 3000 ms later, so nothing during onCreate can assume
        // that setup has finished.
        handler.postDelayed(new AppInitTask(this), 3000);
    }

    public FirebaseAnalytics getAnalytics() {
        return analytics;
    }
}
