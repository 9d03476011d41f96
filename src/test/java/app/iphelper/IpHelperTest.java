/*
 * Tests the IP lookup that runs when an activity comes to the front. A MockWebServer answers in
 * place of the lookup service, whose address the code reads from the ip.url system property. The
 * address in the answer's query field is stored under the "ip" pref. lastSyncTime gates further
 * lookups, so none is made within five minutes of the last one. Tests wait on the server for the
 * request, then poll lastSyncTime until the answer has been handled.
 */
package app.iphelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import app.overlay.prefs.Prefs;

import com.briviren.automatic.autoclicker.clicker.FreshProcess;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class IpHelperTest {
    public MockWebServer server;
    public String defaultUrl;

    @Before
    public void setUp() throws Exception {
        FreshProcess.reset();
        server = new MockWebServer();
        server.start();
        // Saves any earlier ip.url so tearDown can put it back.
        defaultUrl = System.getProperty("ip.url");
        System.setProperty("ip.url", server.url("/json").toString());
    }

    @After
    public void tearDown() throws Exception {
        // Clears the property when there was none before, because System.setProperty rejects a
        // null value.
        if (defaultUrl == null) System.clearProperty("ip.url");
        else System.setProperty("ip.url", defaultUrl);
        server.shutdown();
        FreshProcess.reset();
    }

    /** The app comes to the front, and the lookup runs two seconds later. */
    public static ActivityController<Activity> comeToFront() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return controller;
    }

    public static void backAndFrontAgain(ActivityController<Activity> controller) {
        controller.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Waits for the answer to be handled on the client's thread, which ends by noting the time. */
    public static void awaitSync(long before) throws InterruptedException {
        // Polls every 50 ms, up to 100 times or about five seconds, until lastSyncTime moves away
        // from before.
        for (int i = 0; i < 100 && IpHelper.getInstance().lastSyncTime == before; i++) Thread.sleep(50);
    }

    @Test
    public void comingToFrontStoresTheIpAndWaitsFiveMinutes() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"query\":\"10.1.2.3\"}"));
        ActivityController<Activity> controller = comeToFront();
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertNotNull(request);
        assertEquals("GET", request.getMethod());
        assertEquals("/json", request.getPath());
        awaitSync(0);
        assertEquals("10.1.2.3", Prefs.getString("ip", null));

        // Back and front again four minutes after the answer: no request.
        IpHelper helper = IpHelper.getInstance();
        // Four minutes ago is inside the five-minute window, so the server must see no request
        // within 500 ms.
        helper.lastSyncTime = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(4);
        backAndFrontAgain(controller);
        assertNull(server.takeRequest(500, TimeUnit.MILLISECONDS));

        server.enqueue(new MockResponse().setBody("{\"query\":\"10.9.9.9\"}"));
        // Five minutes ago is enough for a new lookup. before is kept so awaitSync can tell when
        // the new answer lands.
        long before = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(5);
        helper.lastSyncTime = before;
        backAndFrontAgain(controller);
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        awaitSync(before);
        assertEquals("10.9.9.9", Prefs.getString("ip", null));
    }

    @Test
    public void answerWithoutAddressStoresNothing() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"status\":\"fail\"}"));
        comeToFront();
        assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
        awaitSync(0);
        // A body with no query field leaves the ip pref unset.
        assertNull(Prefs.getString("ip", null));
    }
}
