/*
 * Base list adapter that keeps its rows in differ, seeded from the constructor's list. The
 * attach, detach and recycle overrides cast each holder to ItemViewHolder and call its
 * onAttached, onDetached or onRecycled hook. Both comparison hooks return false here, so until a
 * subclass overrides them no old and new items ever match. Row views carry their position and
 * data as tags, which the two shared listeners read before calling the click hooks. Each
 * wrapper's position is its row's view type.
 */
package app.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.briviren.automatic.autoclicker.clicker.R;

import java.util.List;

public abstract class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<ItemWrapper> items;
    public boolean changed;
    public AsyncListDiffer<ItemWrapper> differ ;

    @Override
    public final int getItemCount() {
        // The count is taken from differ's current list, not from items, so the two lists can
        // differ in size.
        return differ.getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        return differ.getCurrentList().get(position).position;
    }

    /**
     * Tags the row with its position and data and gives it the shared listeners before the
     * holder binds, so a holder may still set listeners of its own.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemWrapper item = differ.getCurrentList().get(position);
        holder.itemView.setTag(R.id.pos, position);
        holder.itemView.setTag(R.id.data, item.data);
        holder.itemView.setOnClickListener(itemClickListener);
        holder.itemView.setOnLongClickListener(itemLongClickListener);
        ((ItemViewHolder) holder).bind(item.data, position);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        // Every holder passed here must be an ItemViewHolder, or the cast throws
        // ClassCastException.
        ItemViewHolder vh = (ItemViewHolder) holder;
        super.onViewDetachedFromWindow(holder);
        vh.onDetached();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        vh.onRecycled();
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        super.onViewAttachedToWindow(holder);
        vh.onAttached();
    }


    public ItemAdapter(List<ItemWrapper> items) {
        differ = new AsyncListDiffer<>(this, new DiffUtil.ItemCallback() {
            @Override
            public boolean areItemsTheSame(Object oldItem, Object newItem) {
                // The differ callbacks only forward to the overridable comparison methods, casting
                // each item to ItemWrapper.
                return ItemAdapter.this.areItemsTheSame((ItemWrapper) oldItem, (ItemWrapper) newItem);
            }

            @Override
            public boolean areContentsTheSame(Object oldItem, Object newItem) {
                return ItemAdapter.this.areContentsTheSame((ItemWrapper) oldItem, (ItemWrapper) newItem);
            }
        });
        this.items = items;
        differ.submitList(items);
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
        differ.submitList(items);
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
