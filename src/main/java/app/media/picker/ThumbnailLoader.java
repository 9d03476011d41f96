/*
 * Single-instance enum; loadInto builds a request from the view's context and URL, stores a
 * null-checked factory in an options object, then applies those options with the view as target.
 */
package app.media.picker;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import app.util.AppUtils;

public enum ThumbnailLoader implements ImageLoader {

    Instance;

    public void loadInto(ImageView view, String url) {
        RequestBuilder<Drawable> request = Glide.with(view.getContext()).load(url);
        DrawableTransitionOptions options = new DrawableTransitionOptions();
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(300).build();
        AppUtils.requireNotNull(factory, "Argument must not be null");
        options.transition(factory);
        request.transition(options).into(view);
    }
}
