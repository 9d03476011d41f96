/*
 * Removes a stream's row from the list screen at once, then deletes the stream from storage
 * through ClearStreamCallable.
 */
package app.ui.listener;

import android.view.View;

import app.model.stream.StreamModel;
import app.ui.adapter.ItemAdapter;
import app.ui.adapter.ItemWrapper;

import com.briviren.automatic.autoclicker.clicker.ui.AutoClickStreamListActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class StreamRemoveListener implements View.OnClickListener {
    public final AutoClickStreamListActivity.StreamViewHolder parent;
    public final StreamModel item;

    public StreamRemoveListener(AutoClickStreamListActivity.StreamViewHolder holder, StreamModel item) {

        this.parent = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        AutoClickStreamListActivity outer = this.parent.outer;
        StreamModel item = this.item;
        ItemAdapter adapter = outer.adapter;
        // With no adapter nothing happens, not even the stored deletion.
        if (adapter != null) {
            List<ItemWrapper> list = adapter.differ.getCurrentList();

            int i = 0;
            while (true) {
                if (i < list.size()) {
                    // Matching is by reference, so only the exact StreamModel shown in the row is
                    // found; an equal copy is not.
                    if (item == list.get(i).data) {
                        break;
                    }
                    i++;
                } else {
                    i = -1;
                    break;
                }
            }
            if (i != -1) {
                // The index comes from the differ but is used on items, so both lists must hold the
                // rows in the same order; the size check keeps a shorter items list from throwing.
                // The differ holds the items list itself and ignores a list it already has, so
                // the row is removed from a copy.
                if (adapter.items != null && adapter.items.size() > i) {
                    List<ItemWrapper> items = new ArrayList<>(adapter.items);
                    items.remove(i);
                    adapter.setItems(items);
                }
            }
            // The deletion runs even when no row matched.
            Callable<Object> task = new ClearStreamCallable(outer, item);
            Observable.fromCallable(task)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe();
        }
    }
}
