/*
 * Manager subclass that makes every builder it creates an AppRequestBuilder and every stored
 * options object an AppRequestOptions.
 */
package app.icon;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {

    public AppRequestManager(Glide glide, RequestManagerTreeNode treeNode, Lifecycle lifecycle, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // stored options are always wrapped into AppRequestOptions
        if (requestOptions instanceof AppRequestOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            // A plain RequestOptions is merged into a new AppRequestOptions through its apply, so the
            // casts in AppRequestOptions hold.
            super.setRequestOptions(new AppRequestOptions().apply(requestOptions));
        }
    }

    @Override
    public RequestBuilder as(Class cls) {
        // Fields glide and context are passed as the glide and context constructor arguments.
        return new AppRequestBuilder(this.glide, this, cls, this.context);
    }

    @Override
    public RequestBuilder asBitmap() {
        return (AppRequestBuilder) super.asBitmap();
    }

    @Override
    public RequestBuilder asDrawable() {
        return (AppRequestBuilder) super.asDrawable();
    }

    @Override
    public RequestBuilder load(Object io) {
        // Builds from asDrawable(), then loads io into that builder.
        return (AppRequestBuilder) asDrawable().load(io);
    }

    @Override
    public RequestBuilder load(String o) {
        return (AppRequestBuilder) super.load(o);
    }

}
