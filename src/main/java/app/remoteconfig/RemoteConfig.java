/*
 * Sets up and reads remote configuration through the object returned by e_2.b(), but only when
 * FirebaseApp.h() is not empty. fetchRemoteConfig applies settings built with j.b_2, loads
 * defaults from R.xml.remote_config and schedules RemoteSyncService. refreshIfStale uses the
 * shared volatile lastFetchTime so that e_2.b().a() runs at most once per five minutes. getString
 * and getLong check the handler's cache a before cache b.
 */
package app.remoteconfig;

import c.f.b.m.e_2;
import c.f.b.m.j;
import c.f.b.m.o.k;

import app.base.App;
import app.util.AppUtils;

import com.briviren.automatic.autoclicker.clicker.R;
import com.briviren.automatic.autoclicker.clicker.remoteconfig.RemoteSyncService;
import com.google.firebase.FirebaseApp;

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
            if (FirebaseApp.h().isEmpty()) return;
        } catch (Throwable th) {
            AppUtils.logError(th);
        }
        j.b_2 builder = new j.b_2();
        builder.a = false;
        // This is ten minutes, or 600 seconds, stored in builder.c_4 below, while builder.b gets
        // 30.
        long minFetchIntervalSeconds = TimeUnit.MINUTES.toSeconds(10);
        if (minFetchIntervalSeconds < 0L) {
            throw new IllegalArgumentException("Minimum interval between fetches has to be a non-negative number. "
                    + minFetchIntervalSeconds + " is an invalid argument");
        }
        builder.c_4 = minFetchIntervalSeconds;
        builder.b = 30L;
        j settings = new j(builder, null);
        try {
            e_2.b().i.a(settings);
            e_2.b().a(R.xml.remote_config);
        } catch (Throwable th) {
            AppUtils.logDebug("");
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
            e_2.b().a();
        } catch (Throwable ignored) {
        }
    }

    // Looks the key up in both config caches of the handler; "" when it is in neither.
    public static String getString(String key, String def) {
        try {
            k handler = e_2.b().h;
            String value = k.b(handler.a, key);
            if (value == null) {
                value = k.b(handler.b, key);
                if (value == null) {
                    k.a(key, "String");
                    value = "";
                }
            }
            return value;
        } catch (Throwable th) {
            // def is returned only when the lookup throws, never for a missing key.
            return def;
        }
    }

    // Looks the key up in both config caches of the handler; 0 when it is in neither.
    public static long getLong(String key, long def) {
        try {
            k handler = e_2.b().h;
            Long value = k.a(handler.a, key);
            long result;
            if (value != null) {
                result = value;
            } else {
                Long fallback = k.a(handler.b, key);
                if (fallback != null) {
                    result = fallback;
                } else {
                    k.a(key, "Long");
                    result = 0L;
                }
            }
            return result;
        } catch (Throwable th) {
            // def is returned only when the lookup throws; a missing key gives 0.
            return def;
        }
    }
}
