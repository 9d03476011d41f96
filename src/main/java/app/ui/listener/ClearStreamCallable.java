/*
 * Deletes one stored stream by its streamId and then reloads ItemCache, in that order so the
 * reload reads the store after the deletion. call returns an empty string as its result.
 */
package app.ui.listener;

import app.clicker.storage.TaskDatabase;
import app.model.stream.StreamModel;
import app.overlay.cache.ItemCache;

import com.briviren.automatic.autoclicker.clicker.ui.AutoClickStreamListActivity;

import java.util.concurrent.Callable;

public class ClearStreamCallable implements Callable<Object> {
    public final StreamModel item;

    public ClearStreamCallable(AutoClickStreamListActivity activity, StreamModel item) {
        this.item = item;
    }

    @Override
    public Object call() {
        TaskDatabase.getInstance().deleteTask(item.streamId);
        ItemCache.Holder.INSTANCE.reload();
        return "";
    }
}
