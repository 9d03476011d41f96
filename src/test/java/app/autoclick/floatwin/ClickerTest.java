/*
 * Drives the floating auto-clicker under Robolectric: the bar window started by ClickScheduler,
 * the tap and swipe targets it adds, their settings dialogs, loaded streams, and runs that send
 * gestures through the shadow of the accessibility service. setUp fixes the prefs every test
 * relies on: 30 ms taps, 400 ms swipes, 100 ms between gestures, no random offset and the score
 * guide already seen. It then grants accessibility and connects the service before any test starts
 * the bar. Gestures are read back from the shadow's dispatch list and finished by hand through
 * their callbacks, while idle advances the clock so timing can be counted to the millisecond.
 */
package app.autoclick.floatwin;

import static com.briviren.automatic.autoclicker.clicker.FreshProcess.idle;
import static com.briviren.automatic.autoclicker.clicker.FreshProcess.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.GestureDescription;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Path;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;
import app.model.stream.Node;
import app.model.stream.StreamModel;
import app.overlay.prefs.Prefs;
import app.permission.AccessibilityPermissionActivity;
import app.util.AppUtils;

import com.briviren.automatic.autoclicker.clicker.FreshProcess;
import com.briviren.automatic.autoclicker.clicker.R;
import com.briviren.automatic.autoclicker.clicker.acc.BeyondAccessibility;
import com.briviren.automatic.autoclicker.clicker.ui.AutoClickActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAccessibilityService.GestureDispatch;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class ClickerTest {
    private Application app;
    private ClickScheduler scheduler;
    private BeyondAccessibility service;

    @Before
    public void setUp() {
        FreshProcess.reset();
        app = RuntimeEnvironment.getApplication();
        Prefs.ensurePrefs();
        // A random pixel value of 0 keeps every stroke on a target's centre, which assertStroke
        // checks to within half a pixel. score_guide_clicked true keeps the score guide from
        // opening after runs, except in the test that clears it.
        Prefs.prefs.edit().putLong("click_click_dur", 30).putLong("click_slide_dur", 400)
                .putLong("click_fre", 100).putInt("click_random_pixel", 0)
                .putBoolean("score_guide_clicked", true).apply();
        FreshProcess.grantAccessibility();
        scheduler = ClickScheduler.getInstance();
        // startTime takes the configured frequency, 100 ms here, matching the 100 ms of idle the
        // run tests wait before the first gesture appears.
        scheduler.startTime = AppUtils.getClickFrequency();
        service = Robolectric.setupService(BeyondAccessibility.class);
        // Lets the shadow service accept dispatched gestures so sent() can record them.
        shadowOf(service).setCanDispatchGestures(true);
        // Robolectric's setupService only creates the service, so the connect callback is invoked
        // by hand.
        service.onServiceConnected();
    }

    @After
    public void tearDown() {
        // Undoes the trampoline io scheduler some tests install, so it cannot leak into the next
        // test.
        RxJavaPlugins.reset();
        FreshProcess.reset();
    }

    /**
     * Starting the scheduler shows the bar, which the scheduler then holds in navWindow.
     */
    private NavWindow bar() {
        scheduler.start();
        return scheduler.navWindow;
    }

    private List<GestureDispatch> sent() {
        return shadowOf(service).getGesturesDispatched();
    }

    /**
     * Path.approximate returns flat triples of fraction, x and y. So the first point's coordinates
     * sit at indexes 1 and 2, and the last point's at length - 2 and length - 1. For a line from
     * (10, 20) to (30, 40) the array starts 0, 10, 20 and ends 1, 30, 40.
     */
    private static float[] point(Path path, boolean end) {
        float[] points = path.approximate(0.5f);
        int at = end ? points.length - 3 : 0;
        return new float[]{points[at + 1], points[at + 2]};
    }

    /**
     * xy holds one pair for a tap, checked as both start and end, or two pairs for a swipe, start
     * first. The duration must match exactly and each coordinate to within half a pixel.
     */
    private static void assertStroke(GestureDispatch dispatch, long duration, float... xy) {
        GestureDescription.StrokeDescription stroke = dispatch.description().getStroke(0);
        assertEquals(duration, stroke.getDuration());
        float[] start = point(stroke.getPath(), false);
        float[] end = point(stroke.getPath(), true);
        assertEquals(xy[0], start[0], 0.5f);
        assertEquals(xy[1], start[1], 0.5f);
        assertEquals(xy[xy.length - 2], end[0], 0.5f);
        assertEquals(xy[xy.length - 1], end[1], 0.5f);
    }

    /**
     * Reports the gesture as finished the way the system would, which lets the scheduler go on to
     * its next step.
     */
    private static void complete(GestureDispatch dispatch) {
        dispatch.callback().onCompleted(dispatch.description());
    }

    @Test
    public void mainScreenStartShowsBarThatDragsCollapsesAndCloses() {
        ShadowSettings.setCanDrawOverlays(true);
        // Overlay permission is granted first, then the bar is opened through the main screen's
        // start button rather than through bar().
        AutoClickActivity activity = Robolectric.buildActivity(AutoClickActivity.class).setup().get();
        activity.mStartBtn.performClick();
        NavWindow bar = scheduler.navWindow;
        assertTrue(windows().contains(bar.layout));

        assertEquals(Gravity.CENTER_VERTICAL | Gravity.LEFT, bar.layoutParams.gravity);
        int x = bar.layoutParams.x;
        int y = bar.layoutParams.y;
        // Drag offsets are measured from the down point, not from the previous move. Moving to
        // (60, 90) shifts the bar by 50 and 80; moving on to (30, 50) leaves it 20 and 40 from
        // where it began.
        bar.layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        bar.layout.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, 90, 0));
        assertEquals(x + 50, bar.layoutParams.x);
        assertEquals(y + 80, bar.layoutParams.y);
        bar.layout.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 30, 50, 0));
        assertEquals(x + 20, bar.layoutParams.x);
        assertEquals(y + 40, bar.layoutParams.y);

        assertEquals(View.GONE, bar.closeButton.getVisibility());
        // Collapse toggles: the first click hides start and shows close, the second brings the add
        // buttons back, and the third collapses again so close can be tapped.
        bar.collapseButton.performClick();
        assertEquals(View.GONE, bar.startButton.getVisibility());
        assertEquals(View.VISIBLE, bar.closeButton.getVisibility());
        bar.collapseButton.performClick();
        assertEquals(View.VISIBLE, bar.addDotButton.getVisibility());
        bar.collapseButton.performClick();
        bar.closeButton.performClick();
        assertFalse(windows().contains(bar.layout));
    }

    @Test
    public void closingWithUnsavedTargetsAsksFirst() {
        NavWindow bar = bar();
        bar.addDotButton.performClick();
        // With an unsaved target, close opens a question dialog as the newest window and leaves
        // the bar up.
        bar.closeButton.performClick();
        View dialog = windows().get(windows().size() - 1);
        assertTrue(windows().contains(bar.layout));
        // Neutral dismisses the question and keeps the target.
        dialog.findViewById(ViewIds.btnNeutral).performClick();
        assertEquals(1, scheduler.tasks.size());

        bar.closeButton.performClick();
        // Negative closes without saving: every window goes and the target list is emptied.
        windows().get(windows().size() - 1).findViewById(ViewIds.btnNegative).performClick();
        assertTrue(windows().isEmpty());
        assertTrue(scheduler.tasks.isEmpty());
    }

    @Test
    public void targetsAreNumberedAndRemoveTakesTheLast() {
        NavWindow bar = bar();
        bar.addDotButton.performClick();
        bar.addScrollButton.performClick();
        ClickDotWindow dot = (ClickDotWindow) scheduler.tasks.get(0);
        DotLineOverlay swipe = (DotLineOverlay) scheduler.tasks.get(1);
        // A swipe takes one number for both ends, so after tap 1 its ends read S2 and E2.
        assertEquals("1", dot.dotView.text);
        assertEquals("S2", swipe.firstView.text);
        assertEquals("E2", swipe.secondView.text);
        // Five windows: the bar, the dot, and the swipe's start, end and line view.
        assertEquals(5, windows().size());

        // Remove takes the newest target, here the swipe with its three windows, leaving two. The
        // count drops back to 1, so the next dot is numbered 2 again.
        bar.removeButton.performClick();
        assertEquals(2, windows().size());
        assertFalse(windows().contains(swipe.dotLineView));
        assertEquals(1, scheduler.taskCount);
        bar.addDotButton.performClick();
        assertEquals("2", ((ClickDotWindow) scheduler.tasks.get(1)).dotView.text);
    }

    @Test
    public void settingsDialogWritesBackWhatItShowsAndRemoves() {
        bar().addDotButton.performClick();
        ClickDotWindow dot = (ClickDotWindow) scheduler.tasks.get(0);
        dot.dotView.performClick();
        View dialog = windows().get(windows().size() - 1);
        EditText press = dialog.findViewById(R.id.et_press_duration);
        // The dialog opens with the press duration and release delay taken from prefs, 30 and 100.
        assertEquals("30", press.getText().toString());
        assertEquals("100", ((EditText) dialog.findViewById(R.id.et_release_delay)).getText().toString());
        press.setText("80");
        ((EditText) dialog.findViewById(R.id.et_repeat)).setText("3");
        ((EditText) dialog.findViewById(R.id.et_random_pixel)).setText("");
        ((EditText) dialog.findViewById(R.id.et_label)).setText("ok");
        // The enable switch writes to the settings at once, before positive is pressed.
        dialog.findViewById(R.id.enable_switch).performClick();
        assertFalse(dot.settings.enabled);
        // Positive stores the edited fields and closes the dialog.
        dialog.findViewById(ViewIds.btnPositive).performClick();
        assertEquals(80, dot.settings.pressDuration);
        assertEquals(3, dot.settings.repeatCount);
        assertEquals(0, dot.settings.mode);
        assertEquals("ok", dot.settings.label);
        assertFalse(windows().contains(dialog));

        // Back closes it on release, keeping what was saved.
        dot.dotView.performClick();
        View again = windows().get(windows().size() - 1);
        ((EditText) again.findViewById(R.id.et_press_duration)).setText("90");
        // Back acts only on key up, so the dialog is still shown after key down.
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(windows().contains(again));
        again.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(windows().contains(again));
        assertEquals(80, dot.settings.pressDuration);

        dot.dotView.performClick();
        // Remove in the dialog deletes the target and its window, leaving only the bar.
        windows().get(windows().size() - 1).findViewById(R.id.remove).performClick();
        assertTrue(scheduler.tasks.isEmpty());
        assertEquals(1, windows().size());
    }

    @Test
    public void appRowPicksALauncherAppFromTheGrid() {
        // Running io work on the calling thread makes the app list load synchronously when the
        // grid opens.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        ResolveInfo game = new ResolveInfo();
        game.activityInfo = new ActivityInfo();
        game.activityInfo.packageName = "com.example.game";
        game.activityInfo.name = "com.example.game.Main";
        game.activityInfo.applicationInfo = new ApplicationInfo();
        game.activityInfo.applicationInfo.packageName = "com.example.game";
        game.nonLocalizedLabel = "Game";
        // Registers one launcher activity so the grid has an entry to show.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), game);
        bar().addDotButton.performClick();
        ((ClickDotWindow) scheduler.tasks.get(0)).dotView.performClick();
        View settings = windows().get(windows().size() - 1);
        settings.findViewById(R.id.app_row).performClick();
        View grid = windows().get(windows().size() - 1);
        // Runs main-thread work already posted, so the loaded list reaches the grid.
        idle(0);
        RecyclerView recycler = grid.findViewById(R.id.recycler);
        assertEquals(View.VISIBLE, recycler.getVisibility());
        // No layout pass happens on its own here, so the recycler is measured and laid out at 600
        // by 600 to create its first cell.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 600, 600);
        View cell = recycler.getChildAt(0);
        assertEquals("Game", ((TextView) cell.findViewById(android.R.id.title)).getText().toString());
        // Choosing the cell closes the grid, puts the app's label in the settings dialog and makes
        // its selected-app area visible.
        cell.performClick();
        assertFalse(windows().contains(grid));
        assertEquals("Game", ((TextView) settings.findViewById(R.id.app_name)).getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.selected_app).getVisibility());
    }

    @Test
    public void loadedStreamPlacesItsTargetsAndCountsAsSavedUntilOneMoves() {
        // A tap at (40, 50) lasting 60 ms with index 1, and a swipe with index 3 whose end is at
        // (300, 400).
        Node tap = new Node();
        tap.index = 1;
        tap.x = 40;
        tap.y = 50;
        tap.duration = 60;
        Node swipe = new Node();
        swipe.index = 3;
        swipe.type = ClickScheduler.TYPE_SWIPE;
        swipe.x1 = 300;
        swipe.y1 = 400;
        StreamModel stream = new StreamModel();
        stream.version = 1;
        stream.nodeList = Arrays.asList(tap, swipe);
        bar().addDotButton.performClick();
        // Loading replaces the dot added just before: the five windows are the bar, the tap and
        // the swipe's three.
        scheduler.addStream(stream);

        assertEquals(5, windows().size());
        ClickDotWindow dot = (ClickDotWindow) scheduler.tasks.get(0);
        assertEquals(40, dot.params.x);
        assertEquals(60, dot.settings.pressDuration);
        assertEquals(300, ((DotLineOverlay) scheduler.tasks.get(1)).secondParams.x);
        // The stream's version, 1, is copied into the scheduler's config.
        assertEquals(1, scheduler.config.version);
        // Freshly loaded targets count as saved, and a 5 px drag of the dot is enough to mark them
        // changed.
        assertFalse(scheduler.hasUnsavedChanges());
        dot.onDrag(dot.dotView, 5, 0);
        assertTrue(scheduler.hasUnsavedChanges());
        bar().addDotButton.performClick();
        // New numbers continue past the highest loaded index, 3, so the next dot is 4.
        assertEquals("4", ((ClickDotWindow) scheduler.tasks.get(2)).dotView.text);
    }

    @Test
    public void runSendsTapThenSwipeWithTheirDurationsAndCounts() {
        NavWindow bar = bar();
        bar.addDotButton.performClick();
        bar.addScrollButton.performClick();
        ClickDotWindow dot = (ClickDotWindow) scheduler.tasks.get(0);
        DotLineOverlay swipe = (DotLineOverlay) scheduler.tasks.get(1);
        bar.startButton.performClick();
        // State 1 while running. The dot window is made not touchable, so taps reach what lies
        // under it.
        assertEquals(1, scheduler.state);
        assertTrue((dot.params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0);
        // Nothing is sent until the 100 ms frequency has passed.
        assertTrue(sent().isEmpty());

        idle(100);
        assertEquals(1, sent().size());
        int half = dot.params.width / 2;
        // A tap goes to the dot's centre, with half its width added to both x and y, for the 30 ms
        // press duration.
        assertStroke(sent().get(0), 30, dot.params.x + half, dot.params.y + half);
        complete(sent().get(0));
        // The next gesture waits a full 100 ms after completion: none at 99 ms, the swipe at 100.
        idle(99);
        assertEquals(1, sent().size());
        idle(1);
        // The swipe runs for 400 ms from the centre of its start window to the centre of its end
        // window.
        assertStroke(sent().get(1), 400,
                swipe.firstParams.x + swipe.firstParams.width / 2, swipe.firstParams.y + swipe.firstParams.height / 2,
                swipe.secondParams.x + swipe.secondParams.width / 2, swipe.secondParams.y + swipe.secondParams.height / 2);
        complete(sent().get(1));

        // A new stream runs one round, so the run is over.
        assertEquals(3, scheduler.state);
        // Both gestures count as successes, and the dot takes touches again.
        assertEquals(2, Prefs.getInt("click_success_cnt", 0));
        assertTrue((dot.params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) == 0);
        // A further second of idle sends nothing, so no new round begins.
        idle(1000);
        assertEquals(2, sent().size());
    }

    @Test
    public void modesEndAfterTheirTimeOrCountAndStopCancels() {
        NavWindow bar = bar();
        bar.addDotButton.performClick();
        // Count mode, version 3, with 2 rounds and a dot repeated twice gives 2 × 2 = 4 taps, each
        // sent 100 ms after the previous one completes.
        scheduler.tasks.get(0).settings.repeatCount = 2;
        scheduler.config.version = 3;
        scheduler.config.state = 2;
        bar.startButton.performClick();
        for (int i = 0; i < 4; i++) {
            idle(100);
            complete(sent().get(i));
        }
        assertEquals(3, scheduler.state);
        assertEquals(4, sent().size());

        // Duration mode, version 2, with lastUsed at 1000 ms: the run ends by the 1000 ms mark
        // even though its last gesture was never completed.
        scheduler.config.version = 2;
        scheduler.config.lastUsed = 1000;
        bar.startButton.performClick();
        idle(100);
        complete(sent().get(4));
        idle(900);
        assertEquals(3, scheduler.state);

        // Fixed mode, version 1: pressing start again while running stops the run at once.
        scheduler.config.version = 1;
        bar.startButton.performClick();
        idle(100);
        bar.startButton.performClick();
        assertEquals(3, scheduler.state);
        complete(sent().get(sent().size() - 1));
        idle(1000);
        // Seven in all: four from the count run, two from the duration run and one here.
        // Completing the last one after the stop sends nothing more.
        assertEquals(7, sent().size());
    }

    @Test
    public void failedGestureEndsTheRunUnlessSkipErrorIsOn() {
        NavWindow bar = bar();
        bar.addDotButton.performClick();
        scheduler.config.version = 1;
        bar.startButton.performClick();
        idle(100);
        // A cancelled gesture ends the run when skip error is off.
        sent().get(0).callback().onCancelled(sent().get(0).description());
        assertEquals(3, scheduler.state);

        // With click_skip_error on, the failure is passed over. The run stays in state 1 and the
        // next tap is sent 100 ms later, three gestures in total, none counted as a success.
        Prefs.prefs.edit().putBoolean("click_skip_error", true).apply();
        bar.startButton.performClick();
        idle(100);
        sent().get(1).callback().onCancelled(sent().get(1).description());
        idle(100);
        assertEquals(1, scheduler.state);
        assertEquals(3, sent().size());
        assertEquals(0, Prefs.getInt("click_success_cnt", 0));
    }

    @Test
    public void accessibilityEventFinishesAGestureLeftUnreported() {
        NavWindow bar = bar();
        bar.addDotButton.performClick();
        scheduler.config.version = 1;
        bar.startButton.performClick();
        idle(100);
        // An accessibility event before the 30 ms press has elapsed does not count the tap.
        service.onAccessibilityEvent(AccessibilityEvent.obtain());
        assertEquals(0, Prefs.getInt("click_success_cnt", 0));
        idle(30);
        // After the press time, the next event finishes the gesture and counts one success.
        service.onAccessibilityEvent(AccessibilityEvent.obtain());
        assertEquals(1, Prefs.getInt("click_success_cnt", 0));
        // The system's late report of the same gesture is not counted again.
        complete(sent().get(0));
        assertEquals(1, Prefs.getInt("click_success_cnt", 0));
    }

    @Test
    public void startWithoutTheServiceAsksForIt() {
        // Turns accessibility off in settings, undoing what setUp granted.
        Settings.Secure.putInt(app.getContentResolver(), "accessibility_enabled", 0);
        NavWindow bar = bar();
        bar.addDotButton.performClick();
        bar.startButton.performClick();
        // Start stops the run at once and opens the permission screen.
        assertEquals(3, scheduler.state);
        assertEquals(AccessibilityPermissionActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void scoreGuideShowsAfterARunOnceEnoughClicksSucceeded() {
        // Ten earlier successes plus this run's one, with the guide not yet clicked.
        Prefs.prefs.edit().putInt("click_success_cnt", 10).putBoolean("score_guide_clicked", false).apply();
        NavWindow bar = bar();
        bar.addDotButton.performClick();
        bar.startButton.performClick();
        idle(100);
        complete(sent().get(0));
        // Frames wait for the clock, so the guide's endless pulse does not run here.
        ShadowChoreographer.setPaused(true);
        idle(0);
        // The guide is held in AppUtils.settingsStore and shown as a window.
        assertNotNull(AppUtils.settingsStore);
        assertTrue(windows().contains(AppUtils.settingsStore.rootView));
        View guide = AppUtils.settingsStore.rootView;
        // OK removes the guide window and records score_guide_clicked.
        AppUtils.settingsStore.okButton.performClick();
        assertFalse(windows().contains(guide));
        assertTrue(Prefs.getBoolean("score_guide_clicked", false));
    }
}
