/*
 * Keeps the current language and applies it to each activity as it is created. The constructor
 * registers a LanguageObserver on ConfigProvider.contentUri, including descendant URIs, with a
 * main-looper Handler. Updates to language therefore land on the main thread, where the lifecycle
 * callbacks also run. Only activities created after a change pick up the new value; activities
 * already open are not touched.
 */
package app.lang;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import app.overlay.prefs.Prefs;
import app.util.AppUtils;

import com.briviren.automatic.autoclicker.clicker.core.config.ConfigProvider;

public class LanguageTracker implements Application.ActivityLifecycleCallbacks {

    public ContentObserver observer;

    public Context context;

    public String language;


    public LanguageTracker(Context context) {
        this.context = context;
        ContentResolver resolver = this.context.getContentResolver();
        Uri uri = ConfigProvider.contentUri;
        if (observer == null) {
            observer = new LanguageObserver(this, new Handler(Looper.getMainLooper()));
        }
        resolver.registerContentObserver(uri, true, observer);
        // Starts from the saved lang preference, falling back to auto when none is stored.
        this.language = Prefs.getString("lang", "auto");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        AppUtils.applyLanguage(activity, language);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
