/*
 * Checks one bind-and-click round trip of ItemAdapter through two small subclasses. Row records
 * the item its holder receives, and Rows builds a Row only for view type 1 and records the
 * arguments of each item click. The test wraps two strings, creates and binds a holder for the
 * second row, and then checks the holder's fields, the view tags and what a click reports.
 */
package app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.briviren.automatic.autoclicker.clicker.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ItemAdapterTest {

    /**
     * Keeps its own copy of the item so the test can see exactly what setItem received, next to
     * the base holder's data field.
     */
    static class Row extends ItemViewHolder {
        Object item;

        Row(View itemView) {
            super(itemView);
        }

        @Override
        public void setItem(Object item) {
            // Calling the base first keeps whatever the base holder does with the item, and the
            // test reads the base field as well as this one.
            super.setItem(item);
            this.item = item;
        }
    }

    /**
     * clickedPos starts at -1, so a click that never reaches onItemClick cannot pass for the
     * expected position 1.
     */
    static class Rows extends ItemAdapter {
        View clickedView;
        int clickedPos = -1;
        Object clickedData;

        Rows(List<ItemWrapper> items) {
            super(items);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Any other view type gives null, so the test depends on getItemViewType(1) returning
            // 1.
            return viewType == 1 ? new Row(new View(parent.getContext())) : null;
        }

        @Override
        public void onItemClick(View itemView, int pos, Object data) {
            clickedView = itemView;
            clickedPos = pos;
            clickedData = data;
        }
    }

    @Test
    public void bindTagsTheRowHandsItsItemToTheHolderAndClicksReportIt() {
        // Both strings are wrapped with 1, which is read back below as the view type of row 1 and
        // matches the only type Rows builds.
        Rows adapter = new Rows(ItemWrapper.wrap(Arrays.asList("a", "b"), 1));
        assertEquals(2, adapter.getItemCount());
        // The wrapper's position is the view type, which picks the holder.
        assertEquals(1, adapter.getItemViewType(1));
        // createViewHolder and bindViewHolder are the RecyclerView.Adapter entry points that call
        // onCreateViewHolder and onBindViewHolder, so the adapter is driven here as a list would
        // drive it.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(
                new RecyclerView(RuntimeEnvironment.getApplication()), adapter.getItemViewType(1));
        adapter.bindViewHolder(holder, 1);

        assertEquals("b", ((Row) holder).item);
        assertEquals("b", ((Row) holder).data);
        // Binding row 1 stores its position and item on the row view as tags under R.id.pos and
        // R.id.data.
        assertEquals(1, holder.itemView.getTag(R.id.pos));
        assertEquals("b", holder.itemView.getTag(R.id.data));

        // The click must reach onItemClick with the same view, position 1 and item "b".
        holder.itemView.performClick();
        assertSame(holder.itemView, adapter.clickedView);
        assertEquals(1, adapter.clickedPos);
        assertEquals("b", adapter.clickedData);
    }
}
