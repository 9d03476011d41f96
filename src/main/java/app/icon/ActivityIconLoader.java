/*
 * Supplies icons for ComponentName models. ActivityIconLoader.buildLoadData pairs an ObjectKey
 * built from the component with an ActivityIconFetcher, and that fetcher asks PackageManager for the
 * activity's icon when its loadData method runs. Factory hands out a new loader bound to the same
 * Context on every build call. Both results and failures leave the fetcher through the callback
 * rather than as thrown exceptions, so callers see one path for success and error.
 */
package app.icon;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

public class ActivityIconLoader implements ModelLoader<ComponentName, Drawable> {

    public Context context;

    public ActivityIconLoader(Context context) {
        this.context = context;
    }

    @Override
    public LoadData<Drawable> buildLoadData(ComponentName model, int width, int height, Options options) {
        return new LoadData<Drawable>(new ObjectKey(model), new ActivityIconFetcher(context, model));
    }

    /**
     * Returning true for every ComponentName means no model is rejected before a fetch is tried.
     */
    @Override
    public boolean handles(ComponentName model) {
        return true;
    }

    public static class ActivityIconFetcher implements DataFetcher<Drawable> {

        public ComponentName component;

        public PackageManager packageManager;

        public ActivityIconFetcher(Context context, ComponentName component) {
            this.component = component;
            // PackageManager is looked up once here and reused by every call to loadData.
            this.packageManager = context.getPackageManager();
        }

        @Override
        public void loadData(Priority priority, DataCallback<? super Drawable> callback) {
            // The icon loads synchronously on the calling thread. A component that does not exist
            // surfaces as the exception thrown by getActivityIcon, and that exception goes to
            // callback.onLoadFailed.
            try {
                Drawable drawable = packageManager.getActivityIcon(component);
                if (drawable != null) {
                    callback.onDataReady(drawable);
                } else {
                    callback.onLoadFailed(new NullPointerException("loaded icon is null"));
                }
            } catch (Exception ex) {
                callback.onLoadFailed(ex);
            }
        }

        @Override
        public void cleanup() {

        }

        @Override
        public void cancel() {

        }

        @Override
        public DataSource getDataSource() {
            return DataSource.LOCAL;
        }

        @Override
        public Class<Drawable> getDataClass() {
            return Drawable.class;
        }
    }

    public static class Factory implements ModelLoaderFactory<ComponentName, Drawable> {

        public Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public ModelLoader<ComponentName, Drawable> build(MultiModelLoaderFactory multiFactory) {
            return new ActivityIconLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}
