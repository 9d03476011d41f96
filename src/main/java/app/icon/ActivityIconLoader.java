/*
 * Supplies icons for ComponentName models. ActivityIconLoader.a pairs a c.c.a.v.b_2 key built from
 * the component with an ActivityIconFetcher, and that fetcher asks PackageManager for the
 * activity's icon when its a method runs. Factory hands out a new loader bound to the same Context
 * on every a call. Both results and failures leave the fetcher through the callback rather than as
 * thrown exceptions, so callers see one path for success and error.
 */
package app.icon;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import c.c.a.j;
import c.c.a.q.i_2;
import c.c.a.q.m.d_2;
import c.c.a.q.o.n;
import c.c.a.q.o.o;
import c.c.a.q.o.r;

public class ActivityIconLoader implements n<ComponentName, Drawable> {

    public Context context;

    public ActivityIconLoader(Context context) {
        this.context = context;
    }

    @Override
    public a_2<Drawable> a(ComponentName model, int width, int height, i_2 options) {
        return new n.a_2<Drawable>(new c.c.a.v.b_2(model), new ActivityIconFetcher(context, model));
    }

    /**
     * Returning true for every ComponentName means no model is rejected before a fetch is tried.
     */
    @Override
    public boolean a(ComponentName model) {
        return true;
    }

    public static class ActivityIconFetcher implements d_2<Drawable> {

        public ComponentName component;

        public PackageManager packageManager;

        public ActivityIconFetcher(Context context, ComponentName component) {
            this.component = component;
            // PackageManager is looked up once here and reused by every call to a.
            this.packageManager = context.getPackageManager();
        }

        @Override
        public void a(j priority, d_2.a_2<? super Drawable> callback) {
            // The icon loads synchronously on the calling thread. A component that does not exist
            // surfaces as the exception thrown by getActivityIcon, and that exception goes to
            // callback.a(Exception).
            try {
                Drawable drawable = packageManager.getActivityIcon(component);
                if (drawable != null) {
                    callback.a(drawable);
                } else {
                    callback.a(new NullPointerException("loaded icon is null"));
                }
            } catch (Exception ex) {
                callback.a(ex);
            }
        }

        @Override
        public void b() {

        }

        @Override
        public void c() {

        }

        @Override
        public c.c.a.q.a_2 d() {
            return c.c.a.q.a_2.LOCAL;
        }

        @Override
        public Class<Drawable> a() {
            return Drawable.class;
        }
    }

    public static class Factory implements o<ComponentName, Drawable> {

        public Context context;

        public Factory(Context context) {
            this.context = context;
        }

        @Override
        public n<ComponentName, Drawable> a(r multiFactory) {
            return new ActivityIconLoader(context);
        }
    }
}
