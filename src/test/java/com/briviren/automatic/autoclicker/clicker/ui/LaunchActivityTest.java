/*
 * Robolectric tests for the launcher splash and for the two ways the click service gets started.
 * The first test builds the splash from the package's launch intent and runs the main looper for
 * 900 ms. It then pops the started intents newest first: the main screen, then a ServiceActivity
 * hop that finishes at once and starts the service. The second test marks the app as in front
 * through the tracker's counter and expects the service to start with no activity hop.
 */
package com.briviren.automatic.autoclicker.clicker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.base.ActivityTracker;

import com.briviren.automatic.autoclicker.clicker.ClickApp;
import com.briviren.automatic.autoclicker.clicker.FreshProcess;
import com.briviren.automatic.autoclicker.clicker.R;
import com.briviren.automatic.autoclicker.clicker.core.ClickService;
import com.briviren.lib.common.utils.ServiceActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @Before
    @After
    public void freshProcess() {
        // Runs both before and after each test, since the tests change process-wide state such as
        // the tracker counter.
        FreshProcess.reset();
    }

    @Test
    public void splashStartsClickServiceAndHandsOverToMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof ClickApp);
        // The launch entry the package manager resolves from the manifest; the next assertion
        // requires it to be the splash.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LaunchActivity.class.getName(), launcher.getComponent().getClassName());

        ActivityController<LaunchActivity> controller = Robolectric.buildActivity(LaunchActivity.class, launcher).setup();
        // Moves the main looper's clock 900 ms ahead so work the splash posted within that time
        // runs; the hand-over is expected by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        LaunchActivity splash = controller.get();
        assertEquals(app.getString(R.string.app_name), splash.mTitleView.getText().toString());
        // An alpha within 0.01 of 1 means the shimmer is fully shown.
        assertEquals(1f, splash.mShimmerLayout.getAlpha(), 0.01f);
        assertTrue(splash.isFinishing());

        // Most recent first: the main screen, then the screen that starts the service, since the
        // app was not in front yet while the splash was being created.
        ShadowApplication host = shadowOf(app);
        assertEquals(AutoClickActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
        Intent viaActivity = host.getNextStartedActivity();
        assertEquals(ServiceActivity.class.getName(), viaActivity.getComponent().getClassName());
        // Creating the hop activity is what starts the service, and it must finish right away.
        ServiceActivity serviceActivity = Robolectric.buildActivity(ServiceActivity.class, viaActivity).create().get();
        assertTrue(serviceActivity.isFinishing());
        assertEquals(ClickService.class.getName(), host.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void clickServiceStartsDirectlyWhenAppIsInFront() {
        Application app = RuntimeEnvironment.getApplication();
        // A count of 1 makes the app count as in front, so launch is expected to start the service
        // itself.
        ActivityTracker.getInstance().counter.set(1);
        ClickService.launch(app);
        assertEquals(ClickService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        // No ServiceActivity hop was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
