/*
 * Holds the latest StreamModel list read through TaskDatabase.getInstance().loadTasks(). load
 * builds a chain with two callbacks: the first stores the list, and both set loaded and pass a new
 * ItemsLoadedEvent to c_2.b().a. reload clears loaded first, so isLoaded stays false until that
 * callback runs. handleStreamSaveEvent calls load without clearing the flag. The single instance
 * lives in Holder.INSTANCE.
 */
package app.overlay.cache;

import app.autoclick.floatwin.StreamSaveEvent;
import app.clicker.storage.TaskDatabase;
import app.model.stream.StreamModel;

import i.a.a.c_2;
import i.a.a.m;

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
    public e.b.f.b_2 loadSubscription;

    public ItemCache() {
        c_2.b().b(this);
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
        // A previous loadSubscription whose c() is false gets b() before it is replaced, so only
        // the latest chain is kept.
        if (loadSubscription != null && !loadSubscription.c()) {
            loadSubscription.b();
        }
        loadSubscription = e.b.b_2.a(new Callable<List<StreamModel>>() {
                    @Override
                    public List<StreamModel> call() throws Exception {
                        return TaskDatabase.getInstance().loadTasks();
                    }
                })
                .b(e.b.k.b_2.a())
                .a(e.b.e.a.a_2.a())
                .a(new e.b.h.b_2() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void a(Object result) throws Exception {
                        items = (List<StreamModel>) result;
                        loaded = true;
                        c_2.b().a(new ItemsLoadedEvent());
                    }
                }, new e.b.h.b_2() {
                    @Override
                    public void a(Object throwable) throws Exception {
                        // This path leaves items untouched, so any previously loaded list is still
                        // returned.
                        loaded = true;
                        c_2.b().a(new ItemsLoadedEvent());
                    }
                });
    }

    /** Reloads items when a stream is saved. */
    @m
    public void handleStreamSaveEvent(StreamSaveEvent event) {
        load();
    }

    public static class Holder {
        /**
         * Java creates INSTANCE when Holder is first accessed; the constructor then passes the
         * instance to c_2.b().b.
         */
        public static final ItemCache INSTANCE = new ItemCache();
    }
}
