/*
 * Row holder that keeps the last bound value in data. bind only hands the value to setItem, the
 * hook subclasses override, and ignores pos; the attach, detach and recycle hooks stay empty
 * until a subclass fills them.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder<T> extends RecyclerView.ViewHolder {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
    public T data;

    public void bind(T data, int pos) {
        setItem(data);
    }

    public void setItem(T data) {
        this.data = data;
    }

    public void onDetached() {

    }

    public void onAttached() {

    }

    public void onRecycled(){

    }

    public Context getContext() {
        return itemView.getContext();
    }
}
