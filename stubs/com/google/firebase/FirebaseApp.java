/*
 * Stand-in for com.google.firebase.FirebaseApp of the Firebase SDK, which is not served here. Only
 * the calls this app makes (getApps, getInstance) and initializeApp, which FirebaseInitProvider
 * calls at start-up as in the real SDK. There is one app, the default one, on the application
 * context.
 */
package com.google.firebase;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class FirebaseApp {
    public static FirebaseApp defaultApp;

    public final Context context;

    public FirebaseApp(Context context) {
        this.context = context;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            Context app = context.getApplicationContext();
            defaultApp = new FirebaseApp(app != null ? app : context);
        }
        return defaultApp;
    }

    public static synchronized List<FirebaseApp> getApps(Context context) {
        List<FirebaseApp> apps = new ArrayList<>();
        if (defaultApp != null) {
            apps.add(defaultApp);
        }
        return apps;
    }

    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return context;
    }
}
