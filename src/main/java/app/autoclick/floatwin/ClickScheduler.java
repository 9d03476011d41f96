/*
 * The clicker's single instance: it shows NavWindow's bar, holds the targets (tasks) and the
 * current stream (config), and runs the targets as gestures. A run takes the enabled tasks in
 * index order; each task is prepared into a path and sent as one GestureDescription through
 * GestureDispatcher, repeatCount times (at least once), waiting releaseDelay ms after each gesture.
 * The stream's version decides how long the run lasts: 1 until stopped, 2 until message 2 arrives
 * lastUsed ms after the start (NavWindow posts it), 3 for state rounds. A gesture the system
 * cancels or refuses ends the run, unless click_skip_error is on, which moves on to the next.
 * Every completed gesture adds one to click_success_cnt, and a run that ends may show the score
 * guide. state is 1 while running and 3 otherwise, and the bar's mode follows it.
 */
package app.autoclick.floatwin;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;

import com.briviren.automatic.autoclicker.clicker.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.base.App;
import app.clicker.storage.TaskDatabase;
import app.clicker.gesture.GestureDispatcher;
import app.model.stream.Node;
import app.model.stream.StreamModel;
import app.overlay.prefs.ClickConfig;
import app.overlay.prefs.Prefs;
import app.syvatra.SyvaTraGate;
import app.util.AppUtils;
import c.b.b.a.dialog.DialogCallback;
import c.b.b.a.dialog.DialogHandle;
import c.b.b.a.dialog.DialogParams;
import c.b.b.a.touch.ConfirmDialog;

import org.greenrobot.eventbus.EventBus;

public class ClickScheduler implements Handler.Callback {
    /**
     * Node.type of a swipe; any other type loads as a click dot.
     */
    public static final int TYPE_CLICK = 1;
    public static final int TYPE_SWIPE = 2;

    public Context context;
    public WindowManager windowManager;
    public Handler handler;
    public int state = 3;
    public StreamModel config;
    public List<GestureTask> tasks = new ArrayList<>();
    /**
     * The highest number given to a task; the next added task gets the one after it.
     */
    public int taskCount;
    /**
     * The delay before a run's first gesture and the release delay new targets start with.
     */
    public long startTime;
    public NavWindow navWindow;
    /**
     * The stream as it was last loaded or saved, to tell whether anything changed since; null
     * while the bar holds a stream that was never saved.
     */
    public StreamModel savedStream;

    public List<GestureTask> runTasks;
    public int runPosition;
    public int runRepeat;
    public int runRound;

    public ClickScheduler() {
        context = App.instance;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        handler = new Handler(Looper.getMainLooper(), this);
        config = new StreamModel();
        startTime = AppUtils.getClickFrequency();
    }

    public static ClickScheduler getInstance() {
        return Holder.INSTANCE;
    }

    public static class Holder {
        public static final ClickScheduler INSTANCE = new ClickScheduler();
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Shows the bar, creating it on first use; a bar already shown stays as it is.
     */
    public void start() {
        if (navWindow == null) {
            navWindow = new NavWindow(context);
        }
        if (navWindow.layout.getParent() == null) {
            navWindow.layoutParams.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
            try {
                navWindow.windowManager.addView(navWindow.layout, navWindow.layoutParams);
            } catch (Throwable e) {
                AppUtils.logError(e);
            }
        }
    }

    public void addTask(GestureTask task) {
        taskCount++;
        task.setIndex(taskCount);
        tasks.add(task);
        task.isValid();
    }

    /**
     * Replaces the tasks with the stream's nodes, a swipe for each node of TYPE_SWIPE and a click
     * dot for the others, and takes the stream's settings as the current config.
     */
    public void addStream(StreamModel stream) {
        if (stream == null) {
            return;
        }
        stopAll();
        removeTasks();
        config = new StreamModel();
        config.copyFrom(stream);
        if (stream.nodeList != null) {
            for (Node node : stream.nodeList) {
                GestureTask task;
                if (node.type == TYPE_SWIPE) {
                    DotLineOverlay swipe = new DotLineOverlay(context, windowManager);
                    swipe.setX(node.x);
                    swipe.setY(node.y);
                    swipe.secondParams.x = node.x1;
                    swipe.secondParams.y = node.y1;
                    swipe.dotLineView.setStartPoint(node.x + swipe.firstParams.width / 2, node.y + swipe.firstParams.height / 2);
                    swipe.dotLineView.setEndPoint(node.x1 + swipe.secondParams.width / 2, node.y1 + swipe.secondParams.height / 2);
                    task = swipe;
                } else {
                    ClickDotWindow dot = new ClickDotWindow(context, windowManager);
                    dot.setOffsetX(node.x);
                    dot.setOffsetY(node.y);
                    task = dot;
                }
                ClickConfig settings = task.settings;
                settings.enabled = node.enable;
                settings.lastClickTime = node.timestamp;
                settings.pressDuration = node.duration;
                settings.repeatCount = node.repeatCnt;
                settings.releaseDelay = node.startDelay;
                settings.mode = node.randomPixel;
                settings.label = node.tag;
                task.setIndex(node.index);
                taskCount = Math.max(taskCount, node.index);
                tasks.add(task);
                task.isValid();
            }
        }
        savedStream = buildStream();
    }

    /**
     * The node a task is saved as; addStream turns it back into the same task.
     */
    public static Node toNode(GestureTask task) {
        Node node = new Node();
        node.type = task instanceof DotLineOverlay ? TYPE_SWIPE : TYPE_CLICK;
        node.x = task.getBaseX();
        node.y = task.getBaseY();
        if (node.type == TYPE_SWIPE) {
            node.x1 = task.getX();
            node.y1 = task.getY();
        }
        node.index = task.index;
        ClickConfig settings = task.settings;
        node.enable = settings.enabled;
        node.timestamp = settings.lastClickTime;
        node.duration = settings.pressDuration;
        node.repeatCnt = settings.repeatCount;
        node.startDelay = settings.releaseDelay;
        node.randomPixel = settings.mode;
        node.tag = settings.label;
        return node;
    }

    /**
     * The current config with the tasks as its nodes, a new object each call.
     */
    public StreamModel buildStream() {
        StreamModel stream = new StreamModel();
        stream.copyFrom(config);
        stream.nodeList = new ArrayList<>();
        for (GestureTask task : tasks) {
            stream.nodeList.add(toNode(task));
        }
        return stream;
    }

    public boolean hasUnsavedChanges() {
        if (savedStream == null) {
            return !tasks.isEmpty();
        }
        return !buildStream().equals(savedStream);
    }

    public void setTasksActive(boolean active) {
        for (GestureTask task : tasks) {
            task.setActive(active);
        }
    }

    /**
     * Starts a run of the enabled tasks; false, with the tasks active again, when there is none
     * or no accessibility service is connected to send the gestures.
     */
    public boolean startTasks() {
        runTasks = new ArrayList<>();
        for (GestureTask task : tasks) {
            if (task.settings.enabled) {
                runTasks.add(task);
            }
        }
        Collections.sort(runTasks, new Comparator<GestureTask>() {
            @Override
            public int compare(GestureTask a, GestureTask b) {
                return Integer.compare(a.index, b.index);
            }
        });
        if (runTasks.isEmpty() || GestureDispatcher.GestureDispatcherHolder.INSTANCE.service == null) {
            setTasksActive(true);
            return false;
        }
        runPosition = 0;
        runRepeat = 0;
        runRound = 0;
        handler.sendEmptyMessageDelayed(1, startTime);
        return true;
    }

    public void setState(int state) {
        this.state = state;
        if (navWindow != null) {
            navWindow.setMode(state);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                performNext();
                return true;
            }
            case 2: {
                // The duration of a version 2 run is over.
                cancelRun();
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the current task's gesture; its callback moves the run on.
     */
    public void performNext() {
        if (state != 1) {
            return;
        }
        GestureTask task = runTasks.get(runPosition);
        ClickConfig settings = task.settings;
        task.prepare();
        long duration = Math.max(1L, settings.pressDuration / Math.max(1, settings.speed));
        GestureCallback callback = new GestureCallback();
        GestureDescription gesture;
        try {
            gesture = new GestureDescription.Builder()
                    .addStroke(new GestureDescription.StrokeDescription(task.path, Math.max(0L, settings.lastClickTime), duration))
                    .build();
        } catch (IllegalArgumentException e) {
            // A path outside the screen, for example, makes no gesture.
            AppUtils.logError(e);
            onGestureFailed();
            return;
        }
        if (!GestureDispatcher.GestureDispatcherHolder.INSTANCE.dispatch(gesture, callback, handler)) {
            onGestureFailed();
        }
    }

    public void onGestureFailed() {
        if (AppUtils.isSkipErrorEnabled()) {
            advance();
        } else {
            cancelRun();
        }
    }

    /**
     * Counts the gesture's repeat, moves to the next task and round as they run out, and ends a
     * version 3 run after its rounds; otherwise the next gesture follows after the release delay.
     */
    public void advance() {
        GestureTask task = runTasks.get(runPosition);
        long delay = Math.max(0L, task.settings.releaseDelay);
        runRepeat++;
        if (runRepeat >= Math.max(1, task.settings.repeatCount)) {
            runRepeat = 0;
            runPosition++;
            if (runPosition >= runTasks.size()) {
                runPosition = 0;
                runRound++;
                if (config.version == 3 && runRound >= Math.max(1, config.state)) {
                    cancelRun();
                    return;
                }
            }
        }
        handler.sendEmptyMessageDelayed(1, delay);
    }

    /**
     * Ends the run (the bar's Stop, the end of its time or count, or a failed gesture) and then
     * shows the score guide when SyvaTraGate allows it.
     */
    public void cancelRun() {
        boolean wasRunning = state == 1;
        stopAll();
        if (wasRunning && SyvaTraGate.shouldShowGuide()) {
            handler.post(new SyvaTraRunnable(navWindow));
        }
    }

    /**
     * Stops a run without anything after it; the tasks take touches again.
     */
    public void stopAll() {
        handler.removeMessages(1);
        handler.removeMessages(2);
        GestureDispatcher.GestureDispatcherHolder.INSTANCE.reset();
        setState(3);
        setTasksActive(true);
    }

    /**
     * Dialog 1 asks whether to save the changed stream before the bar closes: Save saves and
     * closes, Discard closes, Cancel keeps the bar.
     */
    public void showDialog(int id, Object arg) {
        if (id == 1) {
            DialogParams.Builder builder = DialogParams.builder();
            builder.contentType = 4;
            builder.backgroundRes = R.drawable.white_round_bg;
            builder.message = context.getString(R.string.autoclick_save_confirm);
            builder.positiveText = context.getString(R.string.save);
            builder.negativeText = context.getString(R.string.autoclick_discard);
            builder.neutralText = context.getString(android.R.string.cancel);
            builder.listener = new DialogCallback() {
                @Override
                public void onAction(DialogHandle handle, int which) {
                    if (which == -1) {
                        saveStream();
                        close();
                    } else if (which == -2) {
                        close();
                    }
                }
            };
            new ConfirmDialog(context, builder.build()).show();
        }
    }

    /**
     * Saves the current stream (buildStream) through TaskDatabase and makes it the saved one; the
     * config takes the id and times the store gave it, so a later save replaces the same row.
     * StreamSaveEvent then has ItemCache reload.
     */
    public void saveStream() {
        StreamModel stream = buildStream();
        TaskDatabase.getInstance().saveTask(stream);
        config.copyFrom(stream);
        savedStream = stream;
        EventBus.getDefault().post(new StreamSaveEvent());
    }

    /**
     * Takes the bar and every target off the screen and starts over with an empty stream.
     */
    public void close() {
        stopAll();
        removeTasks();
        config = new StreamModel();
        savedStream = null;
        if (navWindow != null && navWindow.layout.getParent() != null) {
            try {
                navWindow.windowManager.removeViewImmediate(navWindow.layout);
            } catch (Throwable e) {
                AppUtils.logError(e);
            }
        }
    }

    public void removeTasks() {
        for (GestureTask task : tasks) {
            task.isReady();
        }
        tasks.clear();
        taskCount = 0;
    }

    /**
     * Reports one gesture of the run. GestureDispatcher passes on only the report of the gesture
     * still pending, and stopAll resets it, so a gesture of an earlier run reports nothing.
     */
    public class GestureCallback extends AccessibilityService.GestureResultCallback {
        @Override
        public void onCompleted(GestureDescription gestureDescription) {
            AppUtils.setIntSetting("click_success_cnt", Prefs.getInt("click_success_cnt", 0) + 1);
            advance();
        }

        @Override
        public void onCancelled(GestureDescription gestureDescription) {
            onGestureFailed();
        }
    }
}
