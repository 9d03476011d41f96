package com.briviren.automatic.autoclicker.clicker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.autoclick.floatwin.ClickDotWindow;
import app.autoclick.floatwin.ClickScheduler;
import app.autoclick.floatwin.NavWindow;
import app.autoclick.floatwin.StreamSaveEvent;
import app.base.ViewIds;
import app.clicker.storage.TaskDatabase;
import app.model.stream.Node;
import app.model.stream.StreamModel;
import app.overlay.cache.ItemCache;

import com.briviren.automatic.autoclicker.clicker.FreshProcess;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class AutoClickStreamListActivityTest {
    private final TestScheduler io = new TestScheduler();

    @Before
    public void setUp() {
        FreshProcess.reset();
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> io);
        for (StreamModel stream : TaskDatabase.getInstance().loadTasks()) {
            TaskDatabase.getInstance().deleteTask(stream.streamId);
        }
        ItemCache.Holder.INSTANCE.items = null;
        ItemCache.Holder.INSTANCE.loaded = false;
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Runs the store work queued on the io scheduler, then what it posted to the main thread. */
    private void finishLoading() {
        io.triggerActions();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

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

    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(android.R.id.title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void streamSavedFromTheBarListsAndStartsFromThereWithItsTargets() {
        AutoClickStreamListActivity activity = Robolectric.buildActivity(AutoClickStreamListActivity.class).setup().get();
        finishLoading();
        assertEquals(View.VISIBLE, activity.mEmptyView.getVisibility());
        ClickScheduler scheduler = ClickScheduler.getInstance();
        scheduler.close();
        scheduler.start();
        NavWindow bar = scheduler.navWindow;
        bar.addDotButton.performClick();
        bar.addScrollButton.performClick();
        ((ClickDotWindow) scheduler.tasks.get(0)).setOffsetX(120);
        scheduler.config.name = "taps";
        scheduler.config.version = 3;
        scheduler.config.state = 4;
        List<Node> targets = scheduler.buildStream().nodeList;

        bar.closeButton.performClick();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(scheduler.windowManager)).getViews();
        windows.get(windows.size() - 1).findViewById(ViewIds.btnPositive).performClick();
        assertEquals(0, scheduler.tasks.size());
        assertNull(bar.layout.getParent());

        // The save's StreamSaveEvent has the cache reload, and the open list follows it.
        finishLoading();
        assertEquals("[taps]", titles(activity.mRecyclerView).toString());

        activity.mRecyclerView.getChildAt(0).findViewById(android.R.id.content).performClick();
        assertNotNull(bar.layout.getParent());
        assertEquals(targets, scheduler.buildStream().nodeList);
        assertEquals("taps", scheduler.config.name);
        assertEquals(3, scheduler.config.version);
        assertEquals(4, scheduler.config.state);
        assertFalse(scheduler.hasUnsavedChanges());
        scheduler.close();
    }

    @Test
    public void showsLoadingThenEmptyThenTheSavedList() {
        AutoClickStreamListActivity activity = Robolectric.buildActivity(AutoClickStreamListActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.mLoadingView.getVisibility());
        assertEquals(View.GONE, activity.mRecyclerView.getVisibility());
        assertEquals(View.GONE, activity.mEmptyView.getVisibility());

        finishLoading();
        assertEquals(View.VISIBLE, activity.mEmptyView.getVisibility());
        assertEquals(View.GONE, activity.mLoadingView.getVisibility());
        assertEquals(View.GONE, activity.mRecyclerView.getVisibility());

        TaskDatabase.getInstance().saveTask(stream("one", 5));
        EventBus.getDefault().post(new StreamSaveEvent());
        finishLoading();
        assertEquals(View.VISIBLE, activity.mRecyclerView.getVisibility());
        assertEquals(View.GONE, activity.mEmptyView.getVisibility());
        assertEquals("[one]", titles(activity.mRecyclerView).toString());
    }

    @Test
    public void deleteRemovesTheRowAndTheStoredStream() throws Exception {
        TaskDatabase.getInstance().saveTask(stream("older", 1));
        Thread.sleep(2);
        TaskDatabase.getInstance().saveTask(stream("newer", 2));
        AutoClickStreamListActivity activity = Robolectric.buildActivity(AutoClickStreamListActivity.class).setup().get();
        finishLoading();
        RecyclerView list = activity.mRecyclerView;
        assertEquals("[newer, older]", titles(list).toString());

        list.getChildAt(0).findViewById(android.R.id.button1).performClick();
        // The row goes at once, once the differ has worked out the change.
        for (int i = 0; i < 100 && activity.adapter.differ.getCurrentList().size() != 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("[older]", titles(list).toString());

        finishLoading();
        List<StreamModel> stored = TaskDatabase.getInstance().loadTasks();
        assertEquals(1, stored.size());
        assertEquals("older", stored.get(0).name);
        assertEquals("[older]", titles(activity.mRecyclerView).toString());
    }
}
