/*
 * Supplies app icons as Drawables for ApplicationInfo models. The factory makes a loader bound to
 * its Context. The loader's a pairs a c.c.a.v.b_2 built from the model with an AppIconFetcher. The
 * fetcher reads the icon through PackageManager when its a is called.
 */
package app.ui.icon;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import c.c.a.j;
import c.c.a.q.i_2;
import c.c.a.q.m.d_2;
import c.c.a.q.o.n;
import c.c.a.q.o.o;
import c.c.a.q.o.r;

public class AppIconModelLoader implements n<ApplicationInfo, Drawable>
{
    public Context context;

    public AppIconModelLoader(Context context) {
        this.context = context;
    }

    @Override
    public n.a_2<Drawable> a(ApplicationInfo model, int width, int height, i_2 options) {
        // Width, height and options are ignored; the icon comes at whatever size loadIcon returns.
        return new n.a_2<>(new c.c.a.v.b_2(model), new AppIconFetcher(context, model));
    }

    @Override
    public boolean a(ApplicationInfo model) {
        // Every ApplicationInfo is accepted, unlike the String loader, which filters by prefix.
        return true;
    }

    public static class AppIconModelLoaderFactory implements o<ApplicationInfo, Drawable>
    {
        public Context context;

        public AppIconModelLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public n<ApplicationInfo, Drawable> a(r multiFactory) {
            return new AppIconModelLoader(context);
        }
    }

    public static class AppIconFetcher implements d_2<Drawable>
    {
        public PackageManager packageManager;
        public ApplicationInfo info;

        public AppIconFetcher(Context context, ApplicationInfo info) {
            this.info = info;
            packageManager = context.getPackageManager();
        }

        @Override
        public void a(j priority, d_2.a_2<? super Drawable> listener) {
            try {
                // Loading runs synchronously inside a, so the listener gets exactly one call: the
                // icon, or an exception when the icon is null or loading throws.
                Drawable icon = info.loadIcon(packageManager);
                if (icon != null)
                    listener.a(icon);
                else
                    listener.a(new NullPointerException("loaded icon is null"));
            } catch (Exception ex) {
                listener.a(ex);
            }
        }

        /**
         * Nothing is held open or still in flight once a returns, so b and c have no work to do.
         */
        @Override
        public void b() {
        }

        @Override
        public void c() {
        }

        @Override
        public Class<Drawable> a() {
            return Drawable.class;
        }

        @Override
        public c.c.a.q.a_2 d() {
            return c.c.a.q.a_2.LOCAL;
        }
    }
}
