/*
 * Tracks whether the app as a whole is shown and notifies listeners on each change. A resume while
 * marked background switches to foreground; the last stop, or a TRIM_MEMORY_UI_HIDDEN trim,
 * switches to background. It also keeps weak references to created activities and drops them when
 * they are destroyed.
 */
package app.base;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import app.ui.AppStateCallback;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    public AtomicBoolean appInBackgroundFlag = new AtomicBoolean(false);
    public HashSet<WeakReference<Activity>> activities = new HashSet<>();

    private ForegroundTracker() {
    }
    public static class Holder {
        public static final ForegroundTracker INSTANCE = new ForegroundTracker();
    }

    public static ForegroundTracker getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        activities.add(activityWeakReference);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount.incrementAndGet();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        // Only the change from background to foreground notifies; resuming a second activity does
        // nothing.
        if (inBackground) {
            inBackground = false;
            notifyForeground();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount.decrementAndGet();

        // Example: A and B started (2), A stops (1) and nothing is sent; B stops (0), which flips
        // to background and notifies.
        if (!inBackground && startedCount.get() == 0) {
            inBackground = true;
            notifyBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (WeakReference<Activity> reference : activities) {
            // Entries are matched by the activity they point to. The break right after remove ends
            // the loop, since iterating a HashSet further after removing from it throws
            // ConcurrentModificationException.
            if (reference != null && reference.get() == activity) {
                activities.remove(reference);
                break;
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    public AtomicInteger startedCount = new AtomicInteger(0);

    @Override
    public void onTrimMemory(int level) {
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN && !inBackground) {
            inBackground = true;
            notifyBackground();
        }
    }

    /**
     * Starts true, so the first resume after launch sends a foreground notice; the flag also keeps
     * repeated stops or trims from notifying twice.
     */
    public boolean inBackground = true;

    public CopyOnWriteArrayList<ForegroundListener> listeners = new CopyOnWriteArrayList<>();

    private void notifyForeground() {
        // Each listener is iterated as an AppStateCallback, which every ForegroundListener is. The
        // copy-on-write list lets callbacks add or remove listeners during the loop.
        for (AppStateCallback callback : listeners) {
            callback.onForeground();
        }
    }

    public final void notifyBackground() {
        for (AppStateCallback callback : listeners) {
            callback.onBackground();
        }
    }

    public interface ForegroundListener extends AppStateCallback {
    }
}
