/*
 * Covers the stream settings dialog opened from the bar's settings button. It checks that saving
 * writes the name, the run mode and its time or round limit into the scheduler's config. It also
 * checks that the mode radios enable their inputs, and that the list area loads a saved stream
 * from TaskDatabase. setUp runs io work on the calling thread and starts the scheduler, so the bar
 * exists before openSettings clicks it. Each open keeps the newest window in dialog, which view
 * and save then read.
 */
package app.autoclick.floatwin;

import static com.briviren.automatic.autoclicker.clicker.FreshProcess.idle;
import static com.briviren.automatic.autoclicker.clicker.FreshProcess.windows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.base.ViewIds;
import app.clicker.storage.TaskDatabase;
import app.model.stream.Node;
import app.model.stream.StreamModel;

import com.briviren.automatic.autoclicker.clicker.FreshProcess;
import com.briviren.automatic.autoclicker.clicker.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StreamSettingsDialogTest {
    private ClickScheduler scheduler;
    private View dialog;

    @Before
    public void setUp() {
        FreshProcess.reset();
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        scheduler = ClickScheduler.getInstance();
        scheduler.start();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        FreshProcess.reset();
    }

    private void openSettings() {
        scheduler.navWindow.settingsButton.performClick();
        dialog = windows().get(windows().size() - 1);
    }

    /** Looks inside the settings content, whose title field shares its id with the dialog's title. */
    private <T extends View> T view(int id) {
        return ((View) dialog.findViewById(android.R.id.list).getParent()).findViewById(id);
    }

    private void save() {
        dialog.findViewById(ViewIds.btnPositive).performClick();
    }

    @Test
    public void saveWritesNameModeAndItsLimit() {
        openSettings();
        ((EditText) view(android.R.id.title)).setText(" clicks ");
        ((RadioButton) view(android.R.id.button2)).setChecked(true);
        ((EditText) view(android.R.id.text1)).setText("5");
        ((Spinner) view(R.id.time_unit)).setSelection(1);
        // The name is saved trimmed. button2 picks duration mode, and 5 with unit index 1 gives 5
        // × 60000 = 300000 ms.
        save();
        assertEquals("clicks", scheduler.config.name);
        // Duration mode is stored as version 2, with its length in lastUsed.
        assertEquals(2, scheduler.config.version);
        assertEquals(300000L, scheduler.config.lastUsed);

        openSettings();
        // Reopened, the 300000 ms duration is shown in seconds, 300.
        assertEquals("300", ((EditText) view(android.R.id.text1)).getText().toString());
        ((RadioButton) view(android.R.id.button3)).setChecked(true);
        ((EditText) view(android.R.id.text2)).setText("7");
        ((EditText) view(android.R.id.text1)).setText("");
        // Count mode stores version 3 and the round count, 7, in config.state.
        save();
        assertEquals(3, scheduler.config.version);
        assertEquals(7, scheduler.config.state);
        // An empty duration in seconds is raised to one second.
        assertEquals(1000L, scheduler.config.lastUsed);

        openSettings();
        ((RadioButton) view(android.R.id.button1)).setChecked(true);
        // Negative discards the switch to fixed mode, so version stays 3.
        dialog.findViewById(ViewIds.btnNegative).performClick();
        assertEquals(3, scheduler.config.version);
    }

    @Test
    public void modeRadiosExcludeEachOtherAndEnableOnlyTheirInput() {
        openSettings();
        RadioButton fixed = view(android.R.id.button1);
        RadioButton duration = view(android.R.id.button2);
        RadioButton count = view(android.R.id.button3);
        EditText time = view(android.R.id.text1);
        EditText rounds = view(android.R.id.text2);
        Spinner unit = view(R.id.time_unit);

        // Each radio unchecks the other two. Duration enables time and unit, fixed enables none,
        // and count enables only rounds.
        duration.setChecked(true);
        assertFalse(fixed.isChecked() || count.isChecked());
        assertTrue(time.isEnabled() && unit.isEnabled());
        assertFalse(rounds.isEnabled());

        fixed.setChecked(true);
        assertFalse(duration.isChecked() || count.isChecked());
        assertFalse(time.isEnabled() || unit.isEnabled() || rounds.isEnabled());

        count.setChecked(true);
        assertFalse(fixed.isChecked() || duration.isChecked());
        assertTrue(rounds.isEnabled());
        assertFalse(time.isEnabled() || unit.isEnabled());
    }

    @Test
    public void listAreaLoadsAChosenSavedStreamAndClosesTheDialog() {
        StreamModel saved = new StreamModel();
        saved.name = "saved";
        saved.nodeList = new ArrayList<>();
        Node node = new Node();
        node.x = 40;
        node.y = 60;
        node.index = 1;
        saved.nodeList.add(node);
        // The stream is saved before opening so the list can offer it.
        TaskDatabase.getInstance().saveTask(saved);

        openSettings();
        View settingsDialog = dialog;
        view(android.R.id.list).performClick();
        // Gives the picker 100 ms to show its loaded list.
        idle(100);
        View picker = windows().get(windows().size() - 1);
        RecyclerView list = picker.findViewById(R.id.recycler);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Picking the first row loads that stream. Its id goes to config, its single node becomes
        // the only target at x 40, and both the picker and the settings dialog close.
        list.getChildAt(0).performClick();

        assertEquals(saved.streamId, scheduler.config.streamId);
        assertEquals(1, scheduler.tasks.size());
        assertEquals(40, scheduler.tasks.get(0).getBaseX());
        assertFalse(windows().contains(picker));
        assertFalse(windows().contains(settingsDialog));
    }
}
