/*
 * End-to-end tests of the memory boost flow. The main screen's boost row opens
 * ProcessListActivity, which lists packages that can be stopped along with the memory figures.
 * Boosting kills the checked packages and starts BoostActivity with the amount freed, and
 * BoostActivity animates to a result. Installed packages, the launcher and memory are faked
 * through Robolectric's package and activity managers. KillingActivityManager records kills and
 * raises available memory. RxJava's io and computation schedulers are swapped for a TestScheduler
 * so the list's load and delay are stepped by hand. The cooldown window and the colour bands for
 * used memory are also checked.
 */
package com.briviren.automatic.autoclicker.clicker.boost;

import static com.briviren.automatic.autoclicker.clicker.FreshProcess.idle;
import static com.briviren.automatic.autoclicker.clicker.FreshProcess.nextStarted;
import static com.briviren.automatic.autoclicker.clicker.FreshProcess.openFromMainScreen;
import static com.briviren.automatic.autoclicker.clicker.FreshProcess.setMemory;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.boost.model.BoostParams;
import app.clicker.boost.BoostColors;
import app.clicker.boost.BoostManager;
import app.util.AppUtils;

import com.briviren.automatic.autoclicker.clicker.FreshProcess;
import com.briviren.automatic.autoclicker.clicker.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoostFlowTest.KillingActivityManager.class)
public class BoostFlowTest {
    /**
     * MB is long, so products such as 4000 * MB use long arithmetic; in int, 4,194,304,000 would
     * overflow.
     */
    static final long MB = 1024 * 1024;

    /**
     * Records every package whose background processes are killed, and frees freedPerKill bytes
     * for each, as the system would report in availMem.
     */
    @Implements(ActivityManager.class)
    public static class KillingActivityManager extends ShadowActivityManager {
        /**
         * Static so the test can read and reset these values. setUp clears the list and sets the
         * bytes freed per kill.
         */
        public static List<String> killed = new ArrayList<>();
        public static long freedPerKill;

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            // Reads the current figures from this shadow, adds the bytes freed and stores them
            // back, so each kill raises availMem. For example, two kills of 64 MB from 1000 MB
            // available leave 1128 MB, which is 128 MB freed.
            getMemoryInfo(info);
            info.availMem += freedPerKill;
            setMemoryInfo(info);
        }
    }

    public Application app;
    /** The list's io work and its delay run on this clock. */
    public final TestScheduler rx = new TestScheduler();

    @Before
    public void setUp() {
        FreshProcess.reset();
        app = RuntimeEnvironment.getApplication();
        // With both schedulers on rx, no list work runs until the test moves that clock.
        RxJavaPlugins.setIoSchedulerHandler(s -> rx);
        RxJavaPlugins.setComputationSchedulerHandler(s -> rx);
        KillingActivityManager.killed.clear();
        // By default each kill frees 64 MB; one test sets this to 0.
        KillingActivityManager.freedPerKill = 64 * MB;
        // ClickApp's remote config setup (the boost intervals) runs 3 s after start.
        idle(3000);
    }

    @After
    public void tearDown() {
        // Plugins are restored before statics are reset, so later tests get real schedulers.
        RxJavaPlugins.reset();
        FreshProcess.reset();
    }

    /**
     * Installs a bare package. The flags set it as a system or stopped app, and the list leaves
     * both kinds out, as the first test's count of two rows shows.
     */
    public void install(String pkg, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * The list loads on the io scheduler and shows one second after the screen asked for it.
     */
    public void awaitList(ProcessListActivity list) {
        // At 900 ms the list must still be loading, and it shows only after the full second.
        // Splitting the advance proves the delay is not shorter.
        rx.advanceTimeBy(900, TimeUnit.MILLISECONDS);
        idle(100);
        assertEquals(View.VISIBLE, list.mLoadingView.getVisibility());
        rx.advanceTimeBy(100, TimeUnit.MILLISECONDS);
        idle(100);
        // The labels, loaded in turn on the io scheduler.
        rx.triggerActions();
        idle(100);
        assertEquals(View.GONE, list.mLoadingView.getVisibility());
    }

    public View row(ProcessListActivity list, int index) {
        // Rows are read from the RecyclerView's laid-out children, so an index means a position on
        // screen.
        return list.mRecyclerView.getChildAt(index);
    }

    public String title(View row) {
        return ((TextView) row.findViewById(android.R.id.title)).getText().toString();
    }

    public CheckBox checkBox(View row) {
        return row.findViewById(android.R.id.checkbox);
    }

    public ProcessListActivity openListFromMainScreen() {
        ProcessListActivity list = openFromMainScreen(R.id.layout_boost, ProcessListActivity.class);
        // The boost button stays disabled until the list has loaded.
        assertFalse(list.mRealBoostBtn.isEnabled());
        awaitList(list);
        return list;
    }

    @Test
    public void boostRowLeadsThroughTheListAndBoostToTheResult() {
        // Of the five packages, the system one, the stopped one and the one that resolves as home
        // are left out, leaving two rows.
        install("com.example.notes", 0);
        install("com.whatsapp", 0);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        install("com.example.stopped", ApplicationInfo.FLAG_STOPPED);
        install("com.example.home", 0);
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.home";
        launcher.activityInfo.name = "com.example.home.Home";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(home, launcher);
        // 4000 MB total with 1000 MB free gives 3000 MB used, which is 75%.
        setMemory(4000 * MB, 1000 * MB);

        ProcessListActivity list = openListFromMainScreen();
        assertEquals(app.getString(R.string.mem_info, AppUtils.formatSize(3000 * MB, 2),
                AppUtils.formatSize(4000 * MB, 2)), list.mMemInfoView.getText().toString());
        assertEquals(String.format(app.getString(R.string.running_process), 2), list.mNumView.getText().toString());
        // The user app first and checked; the messenger last, marked to keep and not checked.
        assertEquals(2, list.mRecyclerView.getChildCount());
        View notes = row(list, 0);
        View messenger = row(list, 1);
        assertEquals("com.example.notes", title(notes));
        assertTrue(checkBox(notes).isChecked());
        assertEquals("com.whatsapp", title(messenger));
        assertFalse(checkBox(messenger).isChecked());
        assertEquals(app.getString(R.string.keep_title),
                ((TextView) messenger.findViewById(android.R.id.summary)).getText().toString());
        assertTrue(list.mRealBoostBtn.isEnabled());

        // Unchecking the only checked row disables the boost. Checking the kept row and rechecking
        // the first one enables it again with both rows checked.
        checkBox(notes).performClick();
        assertFalse(list.mRealBoostBtn.isEnabled());
        checkBox(messenger).performClick();
        checkBox(notes).performClick();
        assertTrue(list.mRealBoostBtn.isEnabled());

        list.mRealBoostBtn.performClick();
        // Kill order is not asserted, so the names are sorted before comparing.
        assertEquals(Arrays.asList("com.example.notes", "com.whatsapp"), sorted(KillingActivityManager.killed));
        assertTrue(list.isFinishing());
        assertTrue(BoostManager.isBoostCoolingDown());
        Intent toResult = nextStarted();
        BoostParams params = toResult.getParcelableExtra("result");
        // Two kills at 64 MB each make 128 MB, carried in BoostParams.duration. The start colour
        // is the band for 75% used.
        assertEquals(128 * MB, params.duration);
        assertEquals(BoostColors.colorForPercent(app, 75), params.startColor);

        ActivityController<BoostActivity> shown = Robolectric.buildActivity(BoostActivity.class, toResult).setup();
        BoostActivity result = shown.get();
        // Four seconds on the main looper lets the result animation finish.
        idle(4000);
        assertEquals(app.getString(R.string.boost_done), result.mBootAnimView.getTitle());
        assertEquals(AppUtils.formatNumber(128 * MB), result.mBootAnimView.getNumber());
        assertEquals(AppUtils.formatUnit(128 * MB), result.mBootAnimView.getUnit());
        assertEquals(app.getResources().getColor(R.color.boost_result_final),
                ((ColorDrawable) result.mRootView.getBackground()).getColor());
        // Leaving the result frees the stars' own copies, not the image that later screens share.
        shown.destroy();
        // Destroying the screen must not recycle the star bitmap taken from resources.
        assertFalse(((BitmapDrawable) app.getDrawable(R.drawable.boost_star)).getBitmap().isRecycled());
    }

    public static List<String> sorted(List<String> names) {
        List<String> copy = new ArrayList<>(names);
        // A null comparator sorts in natural order. Sorting a copy leaves the shared static list
        // as it is.
        copy.sort(null);
        return copy;
    }

    @Test
    public void whileCoolingDownTheBoostRowShowsTheBoostedResult() {
        // A boost just now starts the cooldown, so the boost row skips the list and opens the
        // result directly.
        BoostManager.setLastBoostTime(System.currentTimeMillis());
        BoostActivity result = openFromMainScreen(R.id.layout_boost, BoostActivity.class);
        idle(4000);
        assertEquals(app.getString(R.string.boosted), result.mBootAnimView.getTitle());
        // No amount to show, and the finished image instead of the rocket.
        assertEquals("", result.mBootAnimView.getNumber());
        assertEquals(1, result.mBootAnimView.circleAnimator.getDisplayedChild());
        assertEquals(app.getResources().getColor(R.color.boost_green),
                ((ColorDrawable) result.mRootView.getBackground()).getColor());
    }

    @Test
    public void coolingDownLastsTheRemoteIntervalOfFiveMinutes() {
        assertFalse(BoostManager.isBoostCoolingDown());
        // Four minutes back is still cooling down and six minutes back is not, which brackets the
        // five-minute interval set up during setUp.
        BoostManager.setLastBoostTime(System.currentTimeMillis() - Duration.ofMinutes(4).toMillis());
        assertTrue(BoostManager.isBoostCoolingDown());
        BoostManager.setLastBoostTime(System.currentTimeMillis() - Duration.ofMinutes(6).toMillis());
        assertFalse(BoostManager.isBoostCoolingDown());
    }

    @Test
    public void nothingMeasurablyFreedReportsBetweenOneAndSixMegabytes() {
        install("com.example.notes", 0);
        setMemory(4000 * MB, 1000 * MB);
        // Kills free nothing measurable, yet the amount reported must fall in the range from 1 MB
        // up to, but not including, 6 MB.
        KillingActivityManager.freedPerKill = 0;
        ProcessListActivity list = openListFromMainScreen();
        list.mRealBoostBtn.performClick();
        assertEquals(Arrays.asList("com.example.notes"), KillingActivityManager.killed);
        long amount = ((BoostParams) nextStarted().getParcelableExtra("result")).duration;
        assertTrue(amount >= MB && amount < 6 * MB);
    }

    @Test
    public void withNoAppsToStopBoostStaysOnTheList() {
        // With no packages installed, the count is hidden and no rows appear. Boost then kills
        // nothing, starts nothing and leaves the list open.
        ProcessListActivity list = openListFromMainScreen();
        assertEquals(View.GONE, list.mNumView.getVisibility());
        assertEquals(0, list.mRecyclerView.getChildCount());
        list.mRealBoostBtn.performClick();
        assertTrue(KillingActivityManager.killed.isEmpty());
        assertNull(nextStarted());
        assertFalse(list.isFinishing());
    }

    @Test
    public void usedMemoryColoursByBand() {
        // Each edge is tested on both sides: below 60 green, 60 to 74 yellow, 75 to 79 red, 80 to
        // 89 red2, and from 90 red3.
        int[][] bands = {{59, R.color.boost_green}, {60, R.color.boost_yellow}, {74, R.color.boost_yellow},
                {75, R.color.boost_red}, {79, R.color.boost_red}, {80, R.color.boost_red2}, {89, R.color.boost_red2},
                {90, R.color.boost_red3}};
        for (int[] band : bands) {
            assertEquals("percent " + band[0], app.getResources().getColor(band[1]),
                    BoostColors.colorForPercent(app, band[0]));
        }
    }
}
