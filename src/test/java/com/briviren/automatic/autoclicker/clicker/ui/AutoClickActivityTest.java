/*
 * Robolectric tests for the main screen and the things it reaches. They cover the overlay and
 * accessibility guides and the start button, and the system and vendor pages the guides open. They
 * also cover the click service reopening the main screen once overlay is granted, the
 * accessibility dialog, the language picker, the store link and the boost badge. Grants, memory
 * figures and stored values are set through Robolectric shadows and the FreshProcess helpers
 * between resets. The screen reads grants and badge state again on resume, so tests cycle pause
 * and resume after each change.
 */
package com.briviren.automatic.autoclicker.clicker.ui;

import static com.briviren.automatic.autoclicker.clicker.FreshProcess.grantAccessibility;
import static com.briviren.automatic.autoclicker.clicker.FreshProcess.idle;
import static com.briviren.automatic.autoclicker.clicker.FreshProcess.nextStarted;
import static com.briviren.automatic.autoclicker.clicker.FreshProcess.setMemory;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;

import app.overlay.prefs.Prefs;
import app.permission.AccessibilityPermissionActivity;

import com.briviren.automatic.autoclicker.clicker.FreshProcess;
import com.briviren.automatic.autoclicker.clicker.R;
import com.briviren.automatic.autoclicker.clicker.core.ClickService;
import com.briviren.automatic.autoclicker.clicker.core.config.ConfigProvider;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class AutoClickActivityTest {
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

    @Test
    public void guidesAndStartFollowBothPermissions() {
        // The start button stays disabled until both the overlay and accessibility grants are
        // present, and each guide hides once its own grant is seen.
        ActivityController<AutoClickActivity> controller = Robolectric.buildActivity(AutoClickActivity.class).setup();
        AutoClickActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.floatGuideView.getVisibility());
        assertEquals(View.VISIBLE, activity.accGuideView.getVisibility());
        assertFalse(activity.mStartBtn.isEnabled());

        ShadowSettings.setCanDrawOverlays(true);
        // A pause/resume cycle makes the activity read the grants again; without it the views
        // would keep their first state.
        controller.pause().resume();
        assertEquals(View.GONE, activity.floatGuideView.getVisibility());
        assertEquals(View.VISIBLE, activity.accGuideView.getVisibility());
        assertFalse(activity.mStartBtn.isEnabled());

        grantAccessibility();
        controller.pause().resume();
        assertEquals(View.GONE, activity.accGuideView.getVisibility());
        assertTrue(activity.mStartBtn.isEnabled());
    }

    @Test
    public void guideButtonsOpenTheSystemPages() {
        AutoClickActivity activity = Robolectric.buildActivity(AutoClickActivity.class).setup().get();
        activity.floatGuideView.findViewById(android.R.id.button1).performClick();
        Intent overlay = nextStarted();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // The overlay settings page is opened for this package through a package: URI.
        assertEquals(Uri.parse("package:" + app.getPackageName()), overlay.getData());

        activity.accGuideView.findViewById(android.R.id.button1).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());
    }

    @Test
    public void overlayGuideOnVivoOpensTheVendorPage() {
        // When the manufacturer is vivo, the overlay guide starts a component of the vendor's
        // permission manager instead of the system page, with the package name in the packagename
        // extra.
        ShadowBuild.setManufacturer("vivo");
        AutoClickActivity activity = Robolectric.buildActivity(AutoClickActivity.class).setup().get();
        activity.floatGuideView.findViewById(android.R.id.button1).performClick();
        Intent vendor = nextStarted();
        assertEquals("com.vivo.permissionmanager", vendor.getComponent().getPackageName());
        assertEquals(app.getPackageName(), vendor.getStringExtra("packagename"));
    }

    @Test
    public void clickServiceReopensMainScreenWhenOverlayIsGranted() {
        // The service is created before the grant, and setting the overlay app-op to allowed
        // afterwards is what must start the main activity.
        Robolectric.buildService(ClickService.class).create();
        ShadowSettings.setCanDrawOverlays(true);
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.getPackageName(),
                AppOpsManager.MODE_ALLOWED);
        assertEquals(AutoClickActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void accessibilityDialogOpensSettingsAndIgnoresBack() {
        ShadowChoreographer.setPaused(true); // its button pulses 99999 times
        AccessibilityPermissionActivity dialog = Robolectric.buildActivity(AccessibilityPermissionActivity.class).setup().get();
        assertEquals(app.getString(R.string.acc_permission_required), dialog.mMessageView.getText().toString());
        // Back is ignored, so the dialog stays until its button opens accessibility settings, and
        // that click also finishes it.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        dialog.mBtn.performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, nextStarted().getAction());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void languageChoiceIsStoredAnnouncedAndAppliedRightToLeft() {
        ActivityController<AutoClickActivity> controller = Robolectric.buildActivity(AutoClickActivity.class).setup();
        AutoClickActivity activity = controller.get();
        assertEquals(View.LAYOUT_DIRECTION_LTR, activity.getWindow().getDecorView().getLayoutDirection());
        activity.findViewById(R.id.layout_lang).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the entry by the position of "ar" in langCodes, so the test holds whatever order
        // the codes are in.
        shadowOf(dialog).clickOnItem(Arrays.asList(activity.langCodes).indexOf("ar"));

        // The choice is stored under lang and announced as contentUri/lang/ar, the same key/value
        // URI form the config provider notifies.
        assertEquals("ar", Prefs.getString("lang", null));
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        Uri announced = Uri.withAppendedPath(Uri.withAppendedPath(ConfigProvider.contentUri, "lang"), "ar");
        assertEquals(announced, resolver.getNotifiedUris().get(resolver.getNotifiedUris().size() - 1).uri);
        // Running the main looper lets the activity recreate itself, and controller.get() then
        // returns the new instance.
        shadowOf(Looper.getMainLooper()).idle();
        AutoClickActivity recreated = controller.get();
        assertNotSame(activity, recreated);
        assertEquals(View.LAYOUT_DIRECTION_RTL, recreated.getWindow().getDecorView().getLayoutDirection());
        assertEquals("ar", recreated.getResources().getConfiguration().getLocales().get(0).getLanguage());
        // Screens opened later take it too, whatever language the system has.
        RuntimeEnvironment.setQualifiers("en");
        // The system locale has been set to English, yet the new settings screen still uses the
        // stored ar.
        ClickSettingsActivity later = Robolectric.buildActivity(ClickSettingsActivity.class).setup().get();
        assertEquals("ar", later.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void rateOpensTheStorePage() {
        AutoClickActivity activity = Robolectric.buildActivity(AutoClickActivity.class).setup().get();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.rate));
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
    }

    /**
     * Cycles pause and resume so the badge is checked again, then reports its visibility.
     */
    public int badgeAfterResume(ActivityController<AutoClickActivity> controller) {
        controller.pause().resume();
        return controller.get().mBoostNewView.getVisibility();
    }

    @Test
    public void boostBadgeFollowsThresholdIntervalAndCooldown() {
        idle(3000); // remote config set up
        setMemory(4000, 1500); // 63 % used
        ActivityController<AutoClickActivity> controller = Robolectric.buildActivity(AutoClickActivity.class).setup();
        // No local percent: the remote default of 70 applies.
        assertEquals(View.GONE, controller.get().mBoostNewView.getVisibility());
        // 3000 of 4000 used is 75 %, which is above the remote 70, so the badge shows after
        // resume; the earlier 2500 of 4000, 62.5 %, stayed under it.
        setMemory(4000, 1000); // 75 %
        assertEquals(View.VISIBLE, badgeAfterResume(controller));

        // A local percent of 80 overrides the remote 70, so 75 % no longer shows the badge;
        // storing 0 afterwards lets 75 % show it again.
        Prefs.prefs.edit().putInt("boost_notice_percent", 80).apply();
        assertEquals(View.GONE, badgeAfterResume(controller));
        Prefs.prefs.edit().putInt("boost_notice_percent", 0).apply();
        setMemory(4000, 0); // 100 % is left out
        assertEquals(View.GONE, badgeAfterResume(controller));
        setMemory(4000, 1000);
        assertEquals(View.VISIBLE, badgeAfterResume(controller));

        // A badge click holds it back for the remote interval, 30 minutes.
        controller.get().findViewById(R.id.layout_boost).performClick();
        // The click hides the badge at once and stamps boost_strong_notice_last_click; moving that
        // stamp back 30 minutes lets the badge show again.
        assertEquals(View.GONE, controller.get().mBoostNewView.getVisibility());
        assertEquals(View.GONE, badgeAfterResume(controller));
        long clicked = Prefs.getLong("boost_strong_notice_last_click", 0L);
        Prefs.prefs.edit().putLong("boost_strong_notice_last_click", clicked - TimeUnit.MINUTES.toMillis(30)).apply();
        assertEquals(View.VISIBLE, badgeAfterResume(controller));

        // A boost time of now hides the badge, and so does turning notices off even after the
        // boost time is cleared.
        Prefs.prefs.edit().putLong("boost_last_time", System.currentTimeMillis()).apply();
        assertEquals(View.GONE, badgeAfterResume(controller));
        Prefs.prefs.edit().putLong("boost_last_time", 0L).putBoolean("boost_notice_enabled", false).apply();
        assertEquals(View.GONE, badgeAfterResume(controller));
    }
}
