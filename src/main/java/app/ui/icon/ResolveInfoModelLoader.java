/*
 * Supplies icons as Drawables for ResolveInfo models. The factory makes loaders bound to its
 * Context. Each request pairs a c.c.a.v.b_2 built from the model with a ResolveInfoFetcher. The
 * fetcher calls ResolveInfo.loadIcon with the app's PackageManager.
 */
package app.ui.icon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import c.c.a.j;
import c.c.a.q.i_2;
import c.c.a.q.m.d_2;
import c.c.a.q.o.n;
import c.c.a.q.o.o;
import c.c.a.q.o.r;

public class ResolveInfoModelLoader implements n<ResolveInfo, Drawable>
{
    public Context context;

    public ResolveInfoModelLoader(Context context) {
        this.context = context;
    }

    @Override
    public n.a_2<Drawable> a(ResolveInfo model, int width, int height, i_2 options) {
        // Width, height and options are not used; the drawable keeps the size loadIcon gives it.
        return new n.a_2<>(new c.c.a.v.b_2(model), new ResolveInfoFetcher(context, model));
    }

    @Override
    public boolean a(ResolveInfo model) {
        // Every ResolveInfo is accepted; there is no filter like the one in the String loader.
        return true;
    }

    public static class ResolveInfoModelLoaderFactory implements o<ResolveInfo, Drawable>
    {
        public Context context;

        public ResolveInfoModelLoaderFactory(Context context) { this.context = context; }

        @Override
        public n<ResolveInfo, Drawable> a(r multiFactory) {
            return new ResolveInfoModelLoader(context);
        }
    }

    public static class ResolveInfoFetcher implements d_2<Drawable>
    {
        public PackageManager packageManager;
        public ResolveInfo info;

        public ResolveInfoFetcher(Context context, ResolveInfo info) {
            this.info = info;
            packageManager = context.getPackageManager();
        }

        @Override
        public void a(j priority, d_2.a_2<? super Drawable> listener) {
            try {
                // Runs synchronously and ends in exactly one listener call: the icon, a
                // NullPointerException for a null icon, or whatever loadIcon threw.
                Drawable icon = info.loadIcon(packageManager);
                if (icon != null)
                    listener.a(icon);
                else
                    listener.a(new NullPointerException("loaded icon is null"));
            }
            catch (Exception ex) {
                listener.a(ex);
            }
        }

        /**
         * The whole load is done inside a, so b and c have nothing to clean up or stop.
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
