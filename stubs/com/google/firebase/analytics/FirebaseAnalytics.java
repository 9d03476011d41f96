/*
 * Stand-in for com.google.firebase.analytics.FirebaseAnalytics of the Firebase SDK, which is not
 * served here. Only the calls this app makes: getInstance and logEvent. Events go nowhere but the
 * log, under the tag "FA" that the real SDK logs them with, one line per event with its name and
 * parameters.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    public static volatile FirebaseAnalytics instance;

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics();
                }
            }
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.i("FA", "Logging event: name=" + name + ", params=" + params);
    }
}
