/*
 * Fetches an IP address from a JSON response, keeps it in the ip field, saves it in prefs under
 * "ip" and announces it through AppUtils.notifySettingChanged. Each time the app comes to the
 * foreground, scheduleIpFetch calls fetchIp two seconds later on the main looper. fetchIp does
 * nothing within five minutes of the last response, going by lastSyncTime. The address asked is
 * the system property ip.url, which defaults to the lookup service.
 */
package app.iphelper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.base.ForegroundTracker;
import app.overlay.prefs.Prefs;
import app.util.AppUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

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
    public void onForeground() {
        scheduleIpFetch();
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
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // Both client builder values are set to 60 seconds under the name timeout.
        clientBuilder.connectTimeout(60L, TimeUnit.SECONDS);
        clientBuilder.callTimeout(60L, TimeUnit.SECONDS);
        OkHttpClient interceptor = clientBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.method("GET", (RequestBody) null);
        String url = System.getProperty("ip.url", "http://ip-api.com/json");
        if (url.regionMatches(true, 0, "ws:", 0, 3)) {
            url = "http:" + url.substring(3);
        } else if (url.regionMatches(true, 0, "wss:", 0, 4)) {
            url = "https:" + url.substring(4);
        }
        requestBuilder.url(HttpUrl.get(url));
        interceptor.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // optString gives an empty string when "query" is missing. The ip field is
                    // still overwritten, but nothing is saved or announced.
                    ip = jsonObject.optString("query");
                    if (!TextUtils.isEmpty(ip)) {
                        Prefs.putString("ip", ip);
                        AppUtils.notifySettingChanged("ip", ip);
                    }
                    AppUtils.logDebug("IPHelper sync, ip=" + ip);
                } catch (IOException | JSONException e) {
                }
                // This is set after any response, even one whose body could not be parsed, and it
                // starts the five-minute wait.
                lastSyncTime = System.currentTimeMillis();
            }
        });
    }
}
