/*
 * Tests the saved-stream list screen together with the floating click bar. The io scheduler is
 * replaced by an RxJava TestScheduler, so store loads run only when finishLoading() triggers them
 * and then idles the main thread. This gives the loading, empty and filled states a fixed order.
 * One test saves a stream from the bar and restores it from the list; the other deletes a row and
 * checks both the view and the stored tasks.
 */
package com.briviren.automatic.autoclicker.clicker.ui;

import static com.briviren.automatic.autoclicker.clicker.FreshProcess.idle;
import static com.briviren.automatic.autoclicker.clicker.FreshProcess.openFromMainScreen;
import static com.briviren.automatic.autoclicker.clicker.FreshProcess.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.autoclick.floatwin.ClickDotWindow;
import app.autoclick.floatwin.ClickScheduler;
import app.autoclick.floatwin.NavWindow;
import app.base.ViewIds;
import app.clicker.storage.TaskDatabase;
import app.model.stream.Node;
import app.model.stream.StreamModel;

import com.briviren.automatic.autoclicker.clicker.FreshProcess;
import com.briviren.automatic.autoclicker.clicker.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoClickStreamListActivityTest {
    /**
     * Returned for every io scheduler request through the plugin hook, so nothing queued on io
     * runs until triggerActions().
     */
    private final TestScheduler io = new TestScheduler();

    @Before
    public void setUp() {
        FreshProcess.reset();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
    }

    @After
    public void tearDown() {
        // Resetting the RxJava plugins puts the real io scheduler back, so the TestScheduler does
        // not stay hooked in after this class.
        RxJavaPlugins.reset();
        FreshProcess.reset();
    }

    /** Runs the store work queued on the io scheduler, then what it posted to the main thread. */
    private void finishLoading() {
        io.triggerActions();
        idle(100);
    }

    /**
     * Builds a stream with one node per x, each at (x, x + 1); for example, stream("older", 1)
     * holds a single node at (1, 2).
     */
    static StreamModel stream(String name, int... xs) {
        StreamModel stream = new StreamModel();
        stream.name = name;
        stream.nodeList = new ArrayList<>();
        for (int x : xs) {
            Node node = new Node();
            node.x = x;
            node.y = x + 1;
            stream.nodeList.add(node);
        }
        return stream;
    }

    /**
     * Reads the title of each attached row in child order, so it lists only the rows the
     * RecyclerView has laid out.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(android.R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void streamSavedFromTheBarListsAndStartsFromThereWithItsTargets() {
        AutoClickStreamListActivity activity =
                openFromMainScreen(R.id.layout_stream_list, AutoClickStreamListActivity.class);
        // Before the io work runs only the loading view shows, and after it an empty store leaves
        // only the empty view showing.
        assertEquals(View.VISIBLE, activity.mLoadingView.getVisibility());
        assertEquals(View.GONE, activity.mRecyclerView.getVisibility());
        assertEquals(View.GONE, activity.mEmptyView.getVisibility());
        finishLoading();
        assertEquals(View.VISIBLE, activity.mEmptyView.getVisibility());
        assertEquals(View.GONE, activity.mLoadingView.getVisibility());
        assertEquals(View.GONE, activity.mRecyclerView.getVisibility());
        ClickScheduler scheduler = ClickScheduler.getInstance();
        scheduler.start();
        NavWindow bar = scheduler.navWindow;
        bar.addDotButton.performClick();
        bar.addScrollButton.performClick();
        ((ClickDotWindow) scheduler.tasks.get(0)).setOffsetX(120);
        scheduler.config.name = "taps";
        scheduler.config.version = 3;
        scheduler.config.state = 4;
        // The targets are captured before closing, because closing removes every task.
        List<Node> targets = scheduler.buildStream().nodeList;

        bar.closeButton.performClick();
        // Closing asks for confirmation in the newest window; its positive button saves and
        // closes, leaving no tasks and the bar detached.
        windows().get(windows().size() - 1).findViewById(ViewIds.btnPositive).performClick();
        assertEquals(0, scheduler.tasks.size());
        assertNull(bar.layout.getParent());

        // The save's StreamSaveEvent has the cache reload, and the open list follows it.
        finishLoading();
        assertEquals(View.VISIBLE, activity.mRecyclerView.getVisibility());
        assertEquals(View.GONE, activity.mEmptyView.getVisibility());
        assertEquals("[taps]", titles(activity.mRecyclerView).toString());

        // Clicking a row's content reattaches the bar with the same targets and config, and
        // nothing counts as unsaved.
        activity.mRecyclerView.getChildAt(0).findViewById(android.R.id.content).performClick();
        assertNotNull(bar.layout.getParent());
        assertEquals(targets, scheduler.buildStream().nodeList);
        assertEquals("taps", scheduler.config.name);
        assertEquals(3, scheduler.config.version);
        assertEquals(4, scheduler.config.state);
        assertFalse(scheduler.hasUnsavedChanges());
    }

    @Test
    public void deleteRemovesTheRowAndTheStoredStream() throws Exception {
        StreamModel older = stream("older", 1);
        TaskDatabase.getInstance().saveTask(older);
        // The list goes by save time, in milliseconds of the wall clock.
        while (System.currentTimeMillis() <= older.updateTime) Thread.sleep(1);
        // Saved after the clock has passed older.updateTime, so newer has the later time and is
        // listed first.
        TaskDatabase.getInstance().saveTask(stream("newer", 2));
        AutoClickStreamListActivity activity = Robolectric.buildActivity(AutoClickStreamListActivity.class).setup().get();
        finishLoading();
        RecyclerView list = activity.mRecyclerView;
        assertEquals("[newer, older]", titles(list).toString());

        // button1 on the first row deletes that row, which is newer.
        list.getChildAt(0).findViewById(android.R.id.button1).performClick();
        // The row goes at once, once the differ has worked out the change on its own thread.
        for (int i = 0; i < 500 && activity.adapter.differ.getCurrentList().size() != 1; i++) {
            // Sleeps in real time while the differ works on its own thread and idles the main
            // looper each round, giving up after 500 rounds, about five seconds.
            Thread.sleep(10);
            idle(0);
        }
        idle(100);
        assertEquals("[older]", titles(list).toString());

        // Running the io work again applies the queued delete and reload, so the store keeps only
        // older and the list matches it.
        finishLoading();
        List<StreamModel> stored = TaskDatabase.getInstance().loadTasks();
        assertEquals(1, stored.size());
        assertEquals("older", stored.get(0).name);
        assertEquals("[older]", titles(activity.mRecyclerView).toString());
    }
}
