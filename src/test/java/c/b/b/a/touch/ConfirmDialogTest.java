/*
 * Drives ConfirmDialog, whose rootView has a parent while the dialog shows and none once it is
 * closed. The first test checks that the button codes -1, -2 and -3 (DialogInterface's positive,
 * negative and neutral) reach the listener, and that dismissOnNegative set to false keeps the
 * dialog up after the negative button. The second test checks that list item clicks are reported
 * without closing, and that Back closes the dialog only when cancelable is set, and only on key
 * up.
 */
package c.b.b.a.touch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import app.base.App;
import app.base.ViewIds;

import c.b.b.a.dialog.DialogParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class ConfirmDialogTest {
    /**
     * Codes the listeners receive, in arrival order.
     */
    private final List<Integer> codes = new ArrayList<>();

    @Test
    public void buttonsReportTheirCodesAndCloseUnlessTheirFlagIsOff() {
        // Only dismissOnNegative is turned off. The positive and neutral buttons keep the
        // builder's default, under which a click closes the dialog.
        DialogParams.Builder builder = DialogParams.builder();
        builder.title = "Save?";
        builder.positiveText = "Save";
        builder.negativeText = "Cancel";
        builder.neutralText = "Later";
        builder.dismissOnNegative = false;
        builder.listener = (handle, which) -> codes.add(which);
        ConfirmDialog dialog = new ConfirmDialog(RuntimeEnvironment.getApplication(), builder.build());

        // show returns true only when it attaches the root view, so a second call while the dialog
        // is up returns false.
        assertTrue(dialog.show());
        assertFalse(dialog.show());
        // The negative button reports -2 but leaves the dialog attached, because its flag is off.
        dialog.getButton(-2).performClick();
        assertNotNull(dialog.rootView.getParent());
        dialog.getButton(-3).performClick();
        assertNull(dialog.rootView.getParent());
        // A closed dialog can be shown again. dismiss on a dialog that is already closed returns
        // false.
        assertTrue(dialog.show());
        dialog.getButton(-1).performClick();
        assertNull(dialog.rootView.getParent());
        assertFalse(dialog.dismiss());
        // Every click is reported in order, whether or not the button closed the dialog.
        assertEquals(Arrays.asList(-2, -3, -1), codes);
    }

    @Test
    public void itemClicksKeepItOpenAndBackClosesOnlyACancelableDialog() {
        DialogParams.Builder builder = DialogParams.builder();
        // contentType 1 with items puts a ListView as the first child of the content frame, which
        // is read back below.
        builder.contentType = 1;
        builder.items = new String[]{"a", "b"};
        builder.itemClickListener = (handle, which) -> codes.add(which);
        builder.cancelable = false;
        ConfirmDialog dialog = new ConfirmDialog(RuntimeEnvironment.getApplication(), builder.build());
        // No button has text, so the row stays hidden.
        assertEquals(View.GONE, dialog.rootView.findViewById(ViewIds.btn_layout).getVisibility());
        dialog.show();

        FrameLayout content = dialog.rootView.findViewById(android.R.id.content);
        ListView list = (ListView) content.getChildAt(0);
        // Clicking position 1 reports 1 to itemClickListener and leaves the dialog open.
        list.performItemClick(null, 1, 0);
        assertEquals(Arrays.asList(1), codes);
        assertNotNull(dialog.rootView.getParent());

        // cancelable is false, so Back is ignored.
        dialog.rootView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNotNull(dialog.rootView.getParent());
        // The flag is read when the key arrives, so changing it on the live dialog takes effect.
        // Back down alone does not close; the up event does.
        dialog.params.cancelable = true;
        dialog.rootView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(dialog.rootView.getParent());
        dialog.rootView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(dialog.rootView.getParent());
    }
}
