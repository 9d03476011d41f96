/*
 * Checks the two single-choice list adapters in Robolectric. RadioListAdapter is built from labels
 * and a checked index, and ChoiceListAdapter from DialogParams holding items and summaries. For
 * each adapter the test builds a row, then passes that same row back as the recycled view for
 * another position, so every bound field has to be reset instead of carried over.
 */
package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.base.ViewIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SingleChoiceAdaptersTest {
    /**
     * Rows are built against the test application with a plain ListView as their parent.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final ListView parent = new ListView(context);

    @Test
    public void radioRowsCheckOnlyTheCheckedIndexAlsoWhenRecycled() {
        // Three labels with index 1 checked, so row 1 must show a checked radio and row 2 an
        // unchecked one.
        RadioListAdapter adapter = new RadioListAdapter(context, new String[]{"auto", "90%", "85%"}, 1);
        assertEquals(3, adapter.getCount());
        View row = adapter.getView(1, null, parent);
        RadioButton radio = row.findViewById(ViewIds.btn_radio);
        TextView title = row.findViewById(android.R.id.title);
        assertTrue(radio.isChecked());
        assertEquals("90%", title.getText().toString());

        // Handing the old row back as convertView must return that same view, rebound: its radio
        // is cleared because row 2 is not the checked index.
        assertSame(row, adapter.getView(2, row, parent));
        assertFalse(radio.isChecked());
        assertEquals("85%", title.getText().toString());
    }

    @Test
    public void choiceRowsShowTheSummaryOnlyWhenThereIsOne() {
        DialogInterface.OnClickListener click = (dialog, which) -> { };
        DialogParams.DialogParamsBuilder builder = DialogParams.newBuilder();
        builder.items = new String[]{"auto", "90%"};
        // The second summary is empty, which must hide the summary line instead of showing blank
        // text.
        builder.itemSummaries = new String[]{"follows memory", ""};
        builder.positiveListener = click;
        DialogParams params = builder.build();
        // The builder's positive listener hears the items, as BoostSettingsActivity sets it.
        assertSame(click, params.itemListener);

        ChoiceListAdapter adapter = new ChoiceListAdapter(context, params);
        // Row 0 comes out checked although the builder sets no checked index, so the first item is
        // the default choice.
        View row = adapter.getView(0, null, parent);
        CheckedTextView title = row.findViewById(android.R.id.text1);
        TextView summary = row.findViewById(android.R.id.text2);
        assertTrue(title.isChecked());
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("follows memory", summary.getText().toString());

        // Rebinding the row for item 1 must clear the check, replace the title and hide the
        // summary, because item 1's summary is empty.
        adapter.getView(1, row, parent);
        assertFalse(title.isChecked());
        assertEquals("90%", title.getText().toString());
        assertEquals(View.GONE, summary.getVisibility());

        // Params with no items give an adapter with zero rows.
        assertEquals(0, new ChoiceListAdapter(context, DialogParams.newBuilder().build()).getCount());
    }
}
