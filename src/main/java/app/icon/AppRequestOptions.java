/*
 * Subclass of RequestOptions whose overrides call the base method and cast the result back to
 * AppRequestOptions, so chained option calls keep this type.
 * AppRequestManager wraps every stored options object into this class, which keeps these casts
 * working for options the manager holds.
 */
package app.icon;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

public final class AppRequestOptions extends RequestOptions implements Cloneable {

  @Override
  public RequestOptions onlyRetrieveFromCache(boolean require) {
    // Each cast like this one succeeds only while the base method returns an AppRequestOptions,
    // for example this same instance; any other RequestOptions would raise ClassCastException.
    return (AppRequestOptions) super.onlyRetrieveFromCache(require);
  }

  @Override
  public RequestOptions autoClone() {
    return (AppRequestOptions) super.autoClone();
  }

  @Override
  public RequestOptions lock() {
    // sets the base class flag and returns this instance
    return (AppRequestOptions) super.lock();
  }

  @Override
  public RequestOptions clone() {
    return (AppRequestOptions) super.clone();
  }

  @Override
  public RequestOptions centerCrop() {
    return (AppRequestOptions) super.centerCrop();
  }

  @Override
  public RequestOptions centerInside() {
    return (AppRequestOptions) super.centerInside();
  }

  @Override
  public RequestOptions fitCenter() {
    return (AppRequestOptions) super.fitCenter();
  }

  @Override
  public RequestOptions decode(Class<?> resourceClass) {
    return (AppRequestOptions) super.decode(resourceClass);
  }

  @Override
  public RequestOptions diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
    return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @Override
  public RequestOptions downsample(DownsampleStrategy downsampleStrategy) {
    return (AppRequestOptions) super.downsample(downsampleStrategy);
  }

  @Override
  public RequestOptions override(int overrideWidth, int overrideHeight) {
    return (AppRequestOptions) super.override(overrideWidth, overrideHeight);
  }

  @Override
  public RequestOptions priority(Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  @Override
  public <T> RequestOptions set(Option<T> option, T value) {
    return (AppRequestOptions) super.set(option, value);
  }

  @Override
  public RequestOptions sizeMultiplier(float sizeMultiplier) {
    return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @Override
  public RequestOptions skipMemoryCache(boolean isCacheable) {
    return (AppRequestOptions) super.skipMemoryCache(isCacheable);
  }

  @Override
  public RequestOptions transform(Transformation transformation) {
    // The base transform applies it as required, as its two-argument form with true does.
    return (AppRequestOptions) super.transform(transformation);
  }

  /**
   * These last two overrides are final and declare AppRequestOptions as their return type, so
   * callers get the subclass without casting.
   */
  @Override
  public final AppRequestOptions signature(Key key) {
    return (AppRequestOptions)super.signature(key);
  }

  @Override
  public final AppRequestOptions apply(BaseRequestOptions other) {
    return (AppRequestOptions)super.apply(other);
  }

}
