/*
 * Fetches an IP address from a JSON response, keeps it in the ip field, saves it in prefs under
 * "ip" and announces it through AppUtils.notifySettingChanged. scheduleIpFetch calls fetchIp two
 * seconds later on the main looper. fetchIp does nothing within five minutes of the last response,
 * going by lastSyncTime.
 */
package app.iphelper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.base.ForegroundTracker;
import app.overlay.prefs.Prefs;
import app.util.AppUtils;

import f.r.f_2;

import g.a0;
import g.b0;
import g.c0;
import g.e_2;
import g.u;
import g.x;
import g.z;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class IpHelper implements ForegroundTracker.ForegroundListener {
    public volatile String ip;
    public long lastSyncTime;
    public static final long syncIntervalMillis = TimeUnit.MINUTES.toMillis(5);

    public static IpHelper getInstance() {
        return getHolder.INSTANCE;
    }

    private IpHelper() {
    }

    public static class getHolder {
        public static final IpHelper INSTANCE = new IpHelper();
    }

    @Override
    public void onBackground() {
    }

    public void scheduleIpFetch() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() { 
            @Override
            public void run() {
                fetchIp();
            }
        }, 2000);
    }

    public final void fetchIp() {
        // lastSyncTime starts at 0, so the first call always runs. After a response two minutes
        // ago, calls are skipped until five minutes have passed.
        if (System.currentTimeMillis() - lastSyncTime < syncIntervalMillis) return;
        x.a_2 clientBuilder = new x.a_2();
        // Both client builder values are set to 60 seconds under the name timeout.
        clientBuilder.y = g.i0.b_2.a("timeout", 60L, TimeUnit.SECONDS);
        clientBuilder.x_2 = g.i0.b_2.a("timeout", 60L, TimeUnit.SECONDS);
        x interceptor = new x(clientBuilder);
        a0.a_2 requestBuilder = new a0.a_2();
        requestBuilder.a("GET", (b0) null);
        String url = "http://ip-api.com/json";
        if (f_2.b(url, "ws:", true)) {
            url = "http:" + url.substring(3);
        } else if (f_2.b(url, "wss:", true)) {
            url = "https:" + url.substring(4);
        }
        requestBuilder.a(u.k.b(url));
        z.f_3.a(interceptor, requestBuilder.a(), false).a(new g.f_2() {
            @Override
            public void a(e_2 call, IOException e) {
            }

            @Override
            public void a(e_2 call, c0 response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.g.i());
                    // optString gives an empty string when "query" is missing. The ip field is
                    // still overwritten, but nothing is saved or announced.
                    ip = jsonObject.optString("query");
                    if (!TextUtils.isEmpty(ip)) {
                        Prefs.putString2("ip", ip);
                        AppUtils.notifySettingChanged("ip", ip);
                    }
                    AppUtils.logDebug("IPHelper sync, ip=" + ip);
                } catch (IOException | JSONException unused) {
                }
                // This is set after any response, even one whose body could not be parsed, and it
                // starts the five-minute wait.
                lastSyncTime = System.currentTimeMillis();
            }
        });
    }
}
