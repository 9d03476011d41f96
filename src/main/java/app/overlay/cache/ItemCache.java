/*
 * Holds the latest StreamModel list read through TaskDatabase.getInstance().loadTasks(). load
 * builds a chain with two callbacks: the first stores the list, and both set loaded and post a new
 * ItemsLoadedEvent on the default EventBus. reload clears loaded first, so isLoaded stays false
 * until that callback runs. handleStreamSaveEvent calls load without clearing the flag. The single
 * instance lives in Holder.INSTANCE.
 */
package app.overlay.cache;

import app.autoclick.floatwin.StreamSaveEvent;
import app.clicker.storage.TaskDatabase;
import app.model.stream.StreamModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Singleton cache of stream items loaded from the {@link TaskDatabase}.
 * Loads asynchronously and notifies via {@link ItemsLoadedEvent} when done.
 */
public class ItemCache {

    /**
     * volatile makes each new list and flag visible to readers without locking.
     */
    public volatile List<StreamModel> items;
    public volatile boolean loaded;
    public Disposable loadSubscription;

    public ItemCache() {
        EventBus.getDefault().register(this);
    }

    /** Returns a defensive copy of the cached items, or {@code null} if there are none. */
    public List<StreamModel> getItems() {
        // An empty list is reported as null. Otherwise callers get a separate ArrayList, so their
        // changes never reach the cache.
        return (items == null || items.isEmpty()) ? null : new ArrayList<>(items);
    }

    /** Forces a fresh load from the database. */
    public void reload() {
        loaded = false;
        load();
    }

    public boolean isLoaded() {
        return loaded;
    }

    public final void load() {
        // A previous loadSubscription not yet disposed is disposed before it is replaced, so only
        // the latest chain is kept.
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
        }
        loadSubscription = Observable.fromCallable(new Callable<List<StreamModel>>() {
                    @Override
                    public List<StreamModel> call() throws Exception {
                        return TaskDatabase.getInstance().loadTasks();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void accept(Object result) throws Exception {
                        items = (List<StreamModel>) result;
                        loaded = true;
                        EventBus.getDefault().post(new ItemsLoadedEvent());
                    }
                }, new Consumer<Object>() {
                    @Override
                    public void accept(Object throwable) throws Exception {
                        // This path leaves items untouched, so any previously loaded list is still
                        // returned.
                        loaded = true;
                        EventBus.getDefault().post(new ItemsLoadedEvent());
                    }
                });
    }

    /** Reloads items when a stream is saved. */
    @Subscribe
    public void handleStreamSaveEvent(StreamSaveEvent event) {
        load();
    }

    public static class Holder {
        /**
         * Java creates INSTANCE when Holder is first accessed; the constructor then passes the
         * instance to EventBus.getDefault().register.
         */
        public static final ItemCache INSTANCE = new ItemCache();
    }
}
