/*
 * Base list adapter that keeps its rows in differ, seeded from the constructor's list. The
 * overrides a, b and c cast each holder to ItemViewHolder and call its onAttached, onDetached or
 * onRecycled hook. Both comparison hooks return false here, so until a subclass overrides them no
 * old and new items ever match. Row views carry their position and data as tags, which the two
 * shared listeners read before calling the click hooks.
 */
package app.ui.adapter;

import a.j.d.e_2;
import a.j.d.m;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.briviren.automatic.autoclicker.clicker.R;

import java.util.List;

public abstract class ItemAdapter extends RecyclerView.f_2 {
    public List<ItemWrapper> items;
    public boolean changed;
    public e_2<ItemWrapper> differ ;

    @Override
    public final int a() {
        // The count is taken from differ.f, not from items, so the two lists can differ in size.
        return differ.f.size();
    }

    @Override
    public void b(RecyclerView.c0 holder) {
        // Every holder passed here must be an ItemViewHolder, or the cast throws
        // ClassCastException.
        ItemViewHolder vh = (ItemViewHolder) holder;
        super.b(holder);
        vh.onDetached();
    }

    @Override
    public void c(RecyclerView.c0 holder) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        vh.onRecycled();
    }

    @Override
    public void a(RecyclerView.c0 holder) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        super.a(holder);
        vh.onAttached();
    }


    public ItemAdapter(List<ItemWrapper> items) {
        differ = new e_2<>(this, new m.d_2() {
            @Override
            public boolean a(Object oldItem, Object newItem) {
                // The differ callbacks only forward to the overridable comparison methods, casting
                // each item to ItemWrapper.
                return areItemsTheSame((ItemWrapper) oldItem, (ItemWrapper) newItem);
            }

            @Override
            public boolean b(Object oldItem, Object newItem) {
                return areContentsTheSame((ItemWrapper) oldItem, (ItemWrapper) newItem);
            }
        });
        this.items = items;
        differ.a(items);
    }

    //overridden methods
    public void onItemClick(View itemView, int pos, Object data) {

    }

    public void onItemLongClick() {

    }

    public boolean areItemsTheSame(ItemWrapper oldItem, ItemWrapper newItem) {
        return false;
    }

    public boolean areContentsTheSame(ItemWrapper oldItem, ItemWrapper newItem) {
        return false;
    }


    public void setItems(List<ItemWrapper> items) {
        this.items = items;
        differ.a(items);
    }

    public View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The view must carry an Integer under R.id.pos; a missing tag unboxes null and throws
            // NullPointerException.
            int pos = (Integer) v.getTag(R.id.pos);
            Object tag = v.getTag(R.id.data);
            onItemClick(v, pos, tag);
        }
    };
    public View.OnLongClickListener itemLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            int pos = (Integer) v.getTag(R.id.pos);
            Object data = v.getTag(R.id.data);
            onItemLongClick();
            // Returning true marks the long press as handled.
            return true;
        }
    };
}
