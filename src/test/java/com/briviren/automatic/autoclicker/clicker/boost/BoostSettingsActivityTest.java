/*
 * Robolectric tests for the boost screens. The first drives the settings activity's notice switch
 * and percent picker, then checks that each choice reaches BoostManager and is still there in a
 * new activity. The second clicks the boost list's menu entries and checks which activities they
 * start. Each test runs between two FreshProcess.reset() calls, so stored notice settings from one
 * test cannot change the defaults the next one asserts.
 */
package com.briviren.automatic.autoclicker.clicker.boost;

import static com.briviren.automatic.autoclicker.clicker.FreshProcess.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.clicker.boost.BoostManager;
import app.clicker.boost.WhiteListActivity;

import com.briviren.automatic.autoclicker.clicker.FreshProcess;
import com.briviren.automatic.autoclicker.clicker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BoostSettingsActivityTest {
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
    public void settingsStoreTheNoticeFlagAndPercent() {
        BoostSettingsActivity settings = Robolectric.buildActivity(BoostSettingsActivity.class).setup().get();
        // A fresh start shows notices on and the automatic percent text; the later steps change
        // both of these.
        assertTrue(settings.mNoticeSwitch.isChecked());
        assertEquals(app.getString(R.string.boost_notice_auto), settings.mPercentView.getText().toString());

        settings.findViewById(R.id.layout_notice_percent).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The percent picker offers four choices, and clicking index 2 stores 85, which the row
        // then shows as "85%".
        assertEquals(4, dialog.getListView().getCount());
        shadowOf(dialog).clickOnItem(2);
        assertEquals(85, BoostManager.getNoticePercent());
        assertEquals("85%", settings.mPercentView.getText().toString());

        // Runs the work that the picker click queued on the main looper before the notice row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the whole row toggles the switch off, and that also disables the percent row.
        settings.findViewById(R.id.notice_layout).performClick();
        assertFalse(BoostManager.isNoticeEnabled());
        assertFalse(settings.mNoticeSwitch.isChecked());
        assertFalse(settings.mPercentLayout.isEnabled());

        // A second activity has to read the off switch and 85% back from storage, because it does
        // not share the first instance's views.
        BoostSettingsActivity reopened = Robolectric.buildActivity(BoostSettingsActivity.class).setup().get();
        assertFalse(reopened.mNoticeSwitch.isChecked());
        assertEquals("85%", reopened.mPercentView.getText().toString());
    }

    @Test
    public void boostMenuOpensSettingsAndWhiteList() {
        ProcessListActivity list = Robolectric.buildActivity(ProcessListActivity.class).setup().get();
        // clickMenuItem returns true only when the activity handles the item, and each handled
        // item must start the activity named in the next assertion.
        assertTrue(shadowOf(list).clickMenuItem(R.id.settings));
        assertEquals(BoostSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(shadowOf(list).clickMenuItem(R.id.white_list));
        Intent whiteList = nextStarted();
        assertEquals(WhiteListActivity.class.getName(), whiteList.getComponent().getClassName());
        // The white list is built from the exact intent the menu sent, and it must not finish
        // right after setup.
        assertFalse(Robolectric.buildActivity(WhiteListActivity.class, whiteList).setup().get().isFinishing());
    }
}
