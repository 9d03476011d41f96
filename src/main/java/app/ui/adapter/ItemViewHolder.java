/*
 * Row holder that keeps the last bound value in data. bind only stores the value and ignores pos,
 * and the attach, detach and recycle hooks stay empty until a subclass fills them.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder<T> extends RecyclerView.c0 {
    public ItemViewHolder(View itemView) {
        super(itemView);
    }
    public T data;

    public void bind(T data, int pos) {
        setData(data);
    }

    public void setData(T data) {
        this.data = data;
    }

    public void onDetached() {

    }

    public void onAttached() {

    }

    public void onRecycled(){

    }

    public Context getContext() {
        return a_5.getContext();
    }
}
