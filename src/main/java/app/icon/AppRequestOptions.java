/*
 * Subclass of e_2 whose overrides call the base method and cast the result back to
 * AppRequestOptions, so chained option calls keep this type; c() alone skips the base call.
 * AppRequestManager wraps every stored options object into this class, which keeps these casts
 * working for options the manager holds.
 */
package app.icon;

import c.c.a.q.g_2;
import c.c.a.q.h_2;
import c.c.a.q.l;
import c.c.a.q.n.j;
import c.c.a.u.e_2;

public final class AppRequestOptions extends e_2 implements Cloneable {

  @Override
  public e_2 b(boolean require) {
    // Each cast like this one succeeds only while the base method returns an AppRequestOptions,
    // for example this same instance; any other e_2 would raise ClassCastException.
    return (AppRequestOptions) super.b(require);
  }

  @Override
  public e_2 a() {
    return (AppRequestOptions) super.a();
  }

  @Override
  public e_2 c() {
    // sets the base class flag directly and returns this instance
    t = true;
    return this;
  }

  @Override
  public e_2 clone() {
    return (AppRequestOptions) super.clone();
  }

  @Override
  public e_2 d() {
    return (AppRequestOptions) super.d();
  }

  @Override
  public e_2 e() {
    return (AppRequestOptions) super.e();
  }

  @Override
  public e_2 f() {
    return (AppRequestOptions) super.f();
  }

  @Override
  public e_2 a(Class<?> resourceClass) {
    return (AppRequestOptions) super.a(resourceClass);
  }

  @Override
  public e_2 a(j diskCacheStrategy) {
    return (AppRequestOptions) super.a(diskCacheStrategy);
  }

  @Override
  public e_2 a(c.c.a.q.p.b.j downsampleStrategy) {
    return (AppRequestOptions) super.a(downsampleStrategy);
  }

  @Override
  public e_2 a(int overrideWidth, int overrideHeight) {
    return (AppRequestOptions) super.a(overrideWidth, overrideHeight);
  }

  @Override
  public e_2 a(c.c.a.j priority) {
    return (AppRequestOptions) super.a(priority);
  }

  @Override
  public <T> e_2 a(h_2<T> option, T value) {
    return (AppRequestOptions) super.a(option, value);
  }

  @Override
  public e_2 a(float sizeMultiplier) {
    return (AppRequestOptions) super.a(sizeMultiplier);
  }

  @Override
  public e_2 a(boolean isCacheable) {
    return (AppRequestOptions) super.a(isCacheable);
  }

  @Override
  public e_2 a(l transformation) {
    // Delegates to the two-argument a with true, not to the base one-argument a.
    return (AppRequestOptions) a(transformation, true);
  }

  /**
   * These last two overrides are final and declare AppRequestOptions as their return type, so
   * callers get the subclass without casting.
   */
  @Override
  public final AppRequestOptions a(g_2 key) {
    return (AppRequestOptions)super.a(key);
  }

  @Override
  public final AppRequestOptions a(e_2 other) {
    return (AppRequestOptions)super.a(other);
  }

}
