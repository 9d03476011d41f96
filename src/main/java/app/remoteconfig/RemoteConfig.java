/*
 * Sets up and reads remote configuration through FirebaseRemoteConfig.getInstance(), but only when
 * FirebaseApp.getApps is not empty. fetchRemoteConfig applies settings built with their Builder,
 * loads defaults from R.xml.remote_config and schedules RemoteSyncService. refreshIfStale uses the
 * shared volatile lastFetchTime so that fetchAndActivate runs at most once per five minutes.
 * getString and getLong check the active values before the defaults.
 */
package app.remoteconfig;

import app.base.App;
import app.util.AppUtils;

import com.briviren.automatic.autoclicker.clicker.R;
import com.briviren.automatic.autoclicker.clicker.remoteconfig.RemoteSyncService;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.concurrent.TimeUnit;

public class RemoteConfig {
    /**
     * Five minutes, or 300000 ms, is the throttle window used by refreshIfStale.
     */
    public static final long fetchIntervalMillis = TimeUnit.MINUTES.toMillis(5);
    public static volatile long lastFetchTime = 0;

    public static RemoteConfig getInstance() {
        return Holder.INSTANCE;
    }

    private RemoteConfig() {
    }

    /**
     * The instance is built when getInstance first touches this holder class, through class
     * initialization.
     */
    public static class Holder {
        public static final RemoteConfig INSTANCE = new RemoteConfig();
    }

    public void fetchRemoteConfig() {
        try {
            App app = App.instance;
            // Setup stops when the list is empty; if this check throws instead, the error is
            // logged and setup still goes on.
            if (FirebaseApp.getApps(app).isEmpty()) return;
        } catch (Throwable th) {
            AppUtils.logError(th);
        }
        FirebaseRemoteConfigSettings.Builder builder = new FirebaseRemoteConfigSettings.Builder();
        builder.setDeveloperModeEnabled(false);
        // This is ten minutes, or 600 seconds, set as the minimum fetch interval below, while the
        // fetch timeout gets 30.
        long minFetchIntervalSeconds = TimeUnit.MINUTES.toSeconds(10);
        if (minFetchIntervalSeconds < 0L) {
            throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
                    + minFetchIntervalSeconds + " is an invalid argument");
        }
        builder.setMinimumFetchIntervalInSeconds(minFetchIntervalSeconds);
        builder.setFetchTimeoutInSeconds(30L);
        FirebaseRemoteConfigSettings settings = builder.build();
        try {
            FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(settings);
            FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config);
        } catch (Throwable th) {
            AppUtils.logError(th);
        }
        // This is reached even when applying the settings failed, so the sync is scheduled on
        // every call that gets past the FirebaseApp check.
        RemoteSyncService.scheduleSync();
    }

    public static void refreshIfStale() {
        long now = System.currentTimeMillis();
        long elapsed = now - lastFetchTime;
        // With the last fetch at 1000 and now at 61000, elapsed is 60000, under 300000, so the
        // method returns. A zero or negative elapsed time, as after a clock set back, lets the
        // refresh run.
        if (elapsed < fetchIntervalMillis && elapsed > 0) return;
        try {
            // The time is recorded before the call, so a refresh that throws still blocks retries
            // for five minutes.
            lastFetchTime = now;
            FirebaseRemoteConfig.getInstance().fetchAndActivate();
        } catch (Throwable ignored) {
        }
    }

    // Looks the key up in the active values, then the defaults; "" when it is in neither.
    public static String getString(String key, String def) {
        try {
            return FirebaseRemoteConfig.getInstance().getString(key);
        } catch (Throwable th) {
            // def is returned only when the lookup throws, never for a missing key.
            return def;
        }
    }

    // Looks the key up in the active values, then the defaults; 0 when it is in neither.
    public static long getLong(String key, long def) {
        try {
            return FirebaseRemoteConfig.getInstance().getLong(key);
        } catch (Throwable th) {
            // def is returned only when the lookup throws; a missing key gives 0.
            return def;
        }
    }
}
