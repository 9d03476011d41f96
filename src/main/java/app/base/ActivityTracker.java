/*
 * Counts started activities across the whole app: onActivityStarted adds one, onActivityStopped
 * takes one away, and isForeground reports whether any is still started. For example, A starts
 * (1), B starts (2), A stops (1): the app still counts as in the foreground until B stops too.
 */
package app.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public AtomicInteger counter = new AtomicInteger(0);

    private ActivityTracker() {
    }

    /**
     * The instance is created when Holder is first used, and JVM class initialization makes that
     * happen once, even across threads.
     */
    public static class Holder {
        public static ActivityTracker INSTANCE = new ActivityTracker();
    }

    public static ActivityTracker getInstance() {
        return Holder.INSTANCE;
    }

    public boolean isForeground() {
        final int i = counter.get();
        return i > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        WeakReference<Activity> ref = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        counter.incrementAndGet();
        WeakReference<Activity> ref = new WeakReference<>(activity);
        activity.getClass();
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        counter.decrementAndGet();
        activity.getClass();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
