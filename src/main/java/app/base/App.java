/*
 * Application that stores itself in instance at construction, before onCreate runs, and registers
 * both trackers for activity callbacks in onCreate.
 */
package app.base;

import android.app.Application;

public class App extends Application {
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        registerActivityLifecycleCallbacks(ForegroundTracker.getInstance());
        ForegroundTracker tracker = ForegroundTracker.Holder.INSTANCE;
        // getAndSet returns false only on its first call, so this registration, which includes
        // component callbacks for trim events, happens once.
        if (!tracker.appInBackgroundFlag.getAndSet(true)) {
            registerActivityLifecycleCallbacks(tracker);
            registerComponentCallbacks(tracker);
        }
    }

    public App() {
        instance = this;
    }
}
