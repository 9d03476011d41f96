/*
 * Tests the click settings screen: which fields save writes, when the save button is enabled, the
 * conversion from seconds, and how the random-pixel value reaches TrackerRegistry listeners. It
 * also tests the reset menu and the unsaved-changes prompt on back. Each test starts from a fresh
 * process with both the Prefs and TrackerRegistry preferences cleared, so the screen shows its
 * defaults. The helpers open the activity and click views, and drain the main looper after each so
 * that posted work is done before the asserts.
 */
package com.briviren.automatic.autoclicker.clicker.ui;

import static com.briviren.automatic.autoclicker.clicker.FreshProcess.openFromMainScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import app.base.TrackerRegistry;
import app.overlay.prefs.Prefs;

import com.briviren.automatic.autoclicker.clicker.FreshProcess;
import com.briviren.automatic.autoclicker.clicker.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ClickSettingsActivityTest {

    @Before
    public void clearSettings() {
        FreshProcess.reset();
        Prefs.ensurePrefs();
        // commit, not apply, so the clears are written before the screen opens.
        Prefs.prefs.edit().clear().commit();
        TrackerRegistry.prefs.edit().clear().commit();
    }

    /**
     * Opens the screen directly and drains the main looper, so anything it posts at start is done
     * before the caller checks it.
     */
    private ClickSettingsActivity open() {
        ClickSettingsActivity activity = Robolectric.buildActivity(ClickSettingsActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(ClickSettingsActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void saveWritesOnlyWhatChanged() {
        ClickSettingsActivity activity = openFromMainScreen(R.id.layout_params, ClickSettingsActivity.class);
        idle();
        // Only the slide duration changes, so it is the only key stored, and unchanged fields such
        // as the click duration of 50 stay absent.
        assertEquals("50", activity.mEtClickDur.getText().toString());
        activity.mEtSlideDur.setText("300");
        click(activity, R.id.save);
        assertTrue(activity.isFinishing());
        assertEquals(300L, Prefs.getLong("click_slide_dur", 0));
        assertFalse(Prefs.prefs.contains("click_click_dur"));
        assertFalse(Prefs.prefs.contains("click_fre"));
        assertFalse(Prefs.prefs.contains("click_skip_error"));
        assertFalse(Prefs.prefs.contains("click_random_pixel"));
    }

    @Test
    public void saveIsEnabledOnlyWithAllFieldsFilledAndAChange() {
        ClickSettingsActivity activity = open();
        // Save needs every field non-blank and at least one value that differs from its loaded
        // one. A 60 enables it, a blank frequency disables it, and going back to 50 leaves nothing
        // changed.
        assertFalse(activity.mSaveBtn.isEnabled());
        activity.mEtClickDur.setText("60");
        assertTrue(activity.mSaveBtn.isEnabled());
        String frequency = activity.mEtClickFre.getText().toString();
        activity.mEtClickFre.setText(" ");
        assertFalse(activity.mSaveBtn.isEnabled());
        activity.mEtClickFre.setText(frequency);
        activity.mEtClickDur.setText("50");
        assertFalse(activity.mSaveBtn.isEnabled());
        // Switching the frequency unit to index 1 counts as a change by itself, and idle lets the
        // spinner's selection callback run.
        activity.mClickFreSpinner.setSelection(1);
        idle();
        assertTrue(activity.mSaveBtn.isEnabled());
        activity.mClickFreSpinner.setSelection(0);
        idle();
        assertFalse(activity.mSaveBtn.isEnabled());
        // Toggling skip error through its row also counts as a change.
        click(activity, R.id.layout_skip_error);
        assertTrue(activity.mSkipErrorSwitch.isChecked());
        assertTrue(activity.mSaveBtn.isEnabled());
    }

    @Test
    public void secondsUnitIsStoredInMilliseconds() {
        ClickSettingsActivity activity = open();
        // Index 1 of each unit spinner is seconds, so 2 is stored as 2000 and 3 as 3000
        // milliseconds.
        activity.mEtClickDur.setText("2");
        activity.mClickDurSpinner.setSelection(1);
        activity.mEtClickFre.setText("3");
        activity.mClickFreSpinner.setSelection(1);
        idle();
        click(activity, R.id.save);
        assertEquals(2000L, Prefs.getLong("click_click_dur", 0));
        assertEquals(3000L, Prefs.getLong("click_fre", 0));
    }

    @Test
    public void randomPixelReachesTrackerListeners() {
        final List<Object> heard = new ArrayList<>();
        TrackerRegistry.ChangeListener listener = new TrackerRegistry.ChangeListener() {
            @Override
            public void onValueChanged(String name, Object param) {
                heard.add(name + "=" + param);
            }
        };
        // The registry holds listeners weakly, so the local variable keeps this one reachable, and
        // the finally clears the list so it is not heard in other tests.
        TrackerRegistry.listeners.add(new WeakReference<>(listener));
        try {
            ClickSettingsActivity activity = open();
            activity.mEtRandomPixel.setText("9");
            click(activity, R.id.save);
            // The random pixel is stored in TrackerRegistry's own preferences, not in Prefs, and
            // the listener hears name=value exactly once.
            assertEquals(9, TrackerRegistry.prefs.getInt("click_random_pixel", 0));
            assertEquals("[click_random_pixel=9]", heard.toString());
        } finally {
            TrackerRegistry.listeners.clear();
        }
    }

    @Test
    public void resetAsksThenClearsStoredValuesAndReloads() {
        Prefs.prefs.edit().putLong("click_click_dur", 70).putLong("click_fre", 400)
                .putBoolean("click_skip_error", true).commit();
        ClickSettingsActivity activity = open();
        assertEquals("70", activity.mEtClickDur.getText().toString());
        shadowOf(activity).clickMenuItem(R.id.reset);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing is cleared until the dialog's positive button is pressed.
        assertTrue(Prefs.prefs.contains("click_click_dur"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(Prefs.prefs.contains("click_click_dur"));
        assertFalse(Prefs.prefs.contains("click_fre"));
        assertFalse(Prefs.prefs.contains("click_skip_error"));
        // After the reset the screen reloads the defaults (50, skip error off), and since they
        // match, save is disabled.
        assertEquals("50", activity.mEtClickDur.getText().toString());
        assertFalse(activity.mSkipErrorSwitch.isChecked());
        assertFalse(activity.mSaveBtn.isEnabled());
    }

    @Test
    public void backAsksOnlyWithUnsavedChanges() {
        ClickSettingsActivity activity = open();
        activity.mEtSlideDur.setText("250");
        // With an unsaved slide duration, back shows a dialog, and its positive button leaves
        // without storing the value.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertFalse(Prefs.prefs.contains("click_slide_dur"));

        ClickSettingsActivity unchanged = open();
        // With nothing changed, back finishes the screen at once.
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());
    }
}
