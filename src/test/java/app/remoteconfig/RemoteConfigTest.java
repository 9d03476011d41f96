/*
 * Tests remote config start-up and refresh timing. Three seconds after the process starts,
 * defaults are loaded and a sync job for RemoteSyncService is scheduled. A broadcast to the app's
 * own package then triggers a refresh at most once per five minutes. RemoteConfig.lastFetchTime is
 * set directly to place the last refresh in the past.
 */
package app.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.briviren.automatic.autoclicker.clicker.FreshProcess;
import com.briviren.automatic.autoclicker.clicker.remoteconfig.RemoteSyncService;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    public Application app;

    @Before
    public void setUp() {
        FreshProcess.reset();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        FreshProcess.reset();
    }

    public static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    @Test
    public void setupThreeSecondsAfterStartLoadsDefaultsAndSchedulesSync() {
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // At 2.9 s nothing is scheduled yet; the next 100 ms reaches the 3 s mark.
        idle(Duration.ofMillis(2900));
        assertEquals(0, scheduler.getAllPendingJobs().size());
        idle(Duration.ofMillis(100));

        // Job 1009 runs RemoteSyncService no sooner than 30 minutes later.
        JobInfo job = scheduler.getPendingJob(1009);
        assertEquals(RemoteSyncService.class.getName(), job.getService().getClassName());
        assertEquals(TimeUnit.MINUTES.toMillis(30), job.getMinLatencyMillis());
        assertEquals(70L, RemoteConfig.getLong("boost_strong_notice_percent", -1L));
        assertEquals("30", RemoteConfig.getString("boost_min_interval_strong", "def"));
        // Missing keys return 0 and the empty string, not the defaults passed in.
        assertEquals(0L, RemoteConfig.getLong("no_such_key", -1L));
        assertEquals("", RemoteConfig.getString("no_such_key", "def"));
    }

    /** RemoteConfigSyncReceiver gets its broadcast and refreshes if the last refresh is stale. */
    public long refreshByReceiver() {
        // The explicit package keeps the broadcast to this app, and idling for zero time delivers
        // it on the main looper.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName()));
        idle(Duration.ZERO);
        return RemoteConfig.lastFetchTime;
    }

    @Test
    public void refreshRunsAtMostOnceInFiveMinutes() {
        // Passes the 3 s setup point before the first refresh.
        idle(Duration.ofSeconds(3));
        long first = refreshByReceiver();
        assertNotEquals(0L, first);

        // Four minutes after the last refresh: none.
        long fourMinutesAgo = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(4);
        RemoteConfig.lastFetchTime = fourMinutesAgo;
        assertEquals(fourMinutesAgo, refreshByReceiver());

        long fiveMinutesAgo = System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(5);
        RemoteConfig.lastFetchTime = fiveMinutesAgo;
        // At five minutes the refresh runs and records the current time, which is at least the old
        // time plus five minutes.
        assertTrue(refreshByReceiver() >= fiveMinutesAgo + TimeUnit.MINUTES.toMillis(5));
    }
}
