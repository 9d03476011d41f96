/*
 * Single-instance enum; loadInto builds a request from the view's context and URL, stores a
 * null-checked factory in an options object, then applies those options with the view as target.
 */
package app.media.picker;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.util.AppUtils;

public enum ThumbnailLoader implements ImageLoader {

    Instance;

    public void loadInto(ImageView view, String url) {
        c.c.a.l<Drawable> request = c.c.a.e_2.c(view.getContext()).a(url);
        c.c.a.n options = new c.c.a.q.p.d.c_2();
        c.c.a.u.j.a_2 factory = new c.c.a.u.j.a_2(300, false);
        AppUtils.checkNotNull(factory, "Argument must not be null");
        options.a_5 = factory;
        request.a(options).a(view);
    }
}
