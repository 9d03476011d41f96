/*
 * Displays text whose glyphs are filled with the live frame of an animation. A composition is
 * loaded by name from assets or from JSON and handed to a LottieDrawable. On every draw while it
 * animates, the frame is rendered into an off-screen bitmap that becomes the text paint's shader.
 * The drawable calls back through invalidateDrawable, which invalidates the view and so drives the
 * next onDraw. Loaded compositions can be shared across instances through two static maps keyed by
 * animation name, and SavedState carries name, progress, running and repeat flags across
 * instance-state saves.
 */
package com.drasator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Keep;

import app.animation.CompositionPreDrawListener;
import app.clicker.StyleableResources;

import com.airbnb.lottie.Cancellable;
import com.airbnb.lottie.ImageAssetDelegate;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.OnCompositionLoadedListener;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * TextView whose text is painted with the current frame of an animation.
 */
public class LottieAnimationTextView extends TextView {

    public static final String TAG = LottieAnimationTextView.class.getSimpleName();
    /**
     * Shared by every instance for the life of the process; this class only adds entries and never
     * removes them.
     */
    public static final Map<String, LottieComposition> compositionCache = new HashMap<>();
    /**
     * Lets the garbage collector reclaim a composition once nothing else holds it; the key stays
     * behind, and loadAnimation checks for an emptied reference.
     */
    public static final Map<String, WeakReference<LottieComposition>> weakCompositionCache = new HashMap<>();
    /**
     * Used for JSON loads; applies the result, then clears compositionTask.
     */
    public final OnCompositionLoadedListener loadedListener = new OnCompositionLoadedListener() {
        @Override
        public void onCompositionLoaded(LottieComposition composition) {
            setComposition(composition);
            compositionTask = null;
        }
    };

    public final LottieDrawable animationDrawable = new LottieDrawable();
    public LottieComposition composition;
    public String animationName;

    public enum CacheStrategy {
        None, // default
        Weak, // cache via a weak ref
        Strong // cache as a normal member
    }

    /**
     * Null until the constructor reads it from the styled attributes; ordinals 0, 1 and 2 map to
     * None, Weak and Strong.
     */
    public CacheStrategy cacheStrategy;

    /**
     * The pending load; cancelLoadTask cancels it before each new load starts.
     */
    public Cancellable compositionTask;

    public Matrix matrix = new Matrix();
    /**
     * Holds the latest rendered frame; onDraw recycles and replaces it each time it renders.
     */
    public Bitmap bitmap = null;
    public BitmapShader bitmapShader = null;
    public Canvas bitmapCanvas = new Canvas();

    @Keep
    public LottieAnimationTextView(Context context) {
        super(context);
        // With a null AttributeSet the values come only from the theme and defaults; the numeric
        // indices below address entries of this styleable array.
        TypedArray ta = getContext().obtainStyledAttributes(null, StyleableResources.LottieAnimationTextView);
        String animName = ta.getString(3);

        int cacheStrategyIntVal = ta.getInt(1, CacheStrategy.None.ordinal());
        // The stored int is used as an ordinal, e.g. 2 selects Strong.
        cacheStrategy = CacheStrategy.values()[cacheStrategyIntVal];

        // Skipped in the layout editor. The load uses the cache strategy read above.
        if (!isInEditMode()) {
            if (animName != null) {
                setAnimation(animName);
            }
        }

        if (ta.getBoolean(0, false)) {
            Log.d(TAG, "play auto");
            animationDrawable.playAnimation();
        }

        animationDrawable.loop(ta.getBoolean(5, false));


        setImageAssetsFolder(ta.getString(4));

        setProgress(ta.getFloat(6, 0f));

        ta.recycle();

        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // A duration scale of 0 means animator animations are turned off in system settings, so
        // the drawable is held at its last frame instead of animating.
        if (Settings.Global.getFloat(getContext().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f) {
            animationDrawable.setMinAndMaxProgress(1f, 1f);
        }

    }

    /**
     * Sets a composition.
     */
    public void setComposition(LottieComposition composition) {
        // The callback is set first, so invalidateDrawable receives the drawable's redraw requests
        // even when the composition is rejected.
        animationDrawable.setCallback(this);

        // A false result ends the call early: no pre-draw listener, no relayout and no field
        // update, so composition keeps its previous value.
        if (!animationDrawable.setComposition(composition)) {
            return;
        }

        // Each accepted composition adds another listener.
        getViewTreeObserver().addOnPreDrawListener(new CompositionPreDrawListener(this));
        updateDrawableState();

        requestLayout();

        this.composition = composition;
    }

    /**
     * Sets the source that supplies the animation's images.
     */
    public void setImageAssetDelegate(ImageAssetDelegate assetDelegate) {
        animationDrawable.setImageAssetDelegate(assetDelegate);
    }

    /**
     * Set the folder where your animations images are located under the assets directory.
     */
    public void setImageAssetsFolder(String imageAssetsFolder) {
        // Handed straight to the drawable; a null from the attributes is stored as is.
        this.animationDrawable.setImagesAssetsFolder(imageAssetsFolder);
    }

    public long getDuration() {
        // Returns 0 while no composition has been accepted.
        return composition != null ? (long) composition.getDuration() : 0;
    }

    public float getProgress() {
        return animationDrawable.getProgress();
    }

    /**
     * Sets the playback speed.
     */
    public void setSpeed(float speed) {
        animationDrawable.setSpeed(speed);
    }

    /**
     * Starts playing the animation.
     */
    public void playAnimation() {
        animationDrawable.playAnimation();
    }

    /**
     * Stops the animation.
     */
    public void stopAnimation() {
        animationDrawable.cancelAnimation();
    }

    /**
     * Sets the progress on the drawable and, if present, on its root layer.
     */
    public void setProgress(float progress) {
        // The value is kept even when there is no composition yet (the drawable applies it once
        // one is set); a root layer, when present, receives the same progress.
        animationDrawable.setProgress(progress);
    }

    public void setRepeat(boolean repeat) {
        // INFINITE is -1, the value onSaveInstanceState tests to save the repeat flag; false plays
        // once without repeating.
        animationDrawable.setRepeatCount(repeat ? ValueAnimator.INFINITE : 0);
    }

    /**
     * Loads the named animation, reusing or filling the cache chosen by the given {@link CacheStrategy}.
     */
    public void loadAnimation(String animationName, final CacheStrategy cacheStrategy) {
        this.animationName = animationName;
        // The weak map is checked first. If it has the key but the reference was cleared, the
        // strong map is not consulted and the asset is reloaded below.
        if (weakCompositionCache.containsKey(animationName)) {
            WeakReference<LottieComposition> compositionWeakReference = weakCompositionCache.get(animationName);
            if (compositionWeakReference.get() != null) {
                setComposition(compositionWeakReference.get());
                return;
            }
        } else if (compositionCache.containsKey(animationName)) {
            setComposition(compositionCache.get(animationName));
            return;
        }

        this.animationName = animationName;
        // The drawable is cleared and any earlier task cancelled before the new asset load starts,
        // so the previous composition does not linger.
        animationDrawable.clearComposition();
        cancelLoadTask();
        compositionTask = LottieComposition.Factory.fromAssetFileName(getContext(), animationName,
                new OnCompositionLoadedListener() {
                    @Override
                    public void onCompositionLoaded(LottieComposition composition) {
                        // The strategy captured for this call decides caching; with None or null
                        // nothing is stored, and the next request for this name reads the asset
                        // again unless another load cached it.
                        if (cacheStrategy == CacheStrategy.Strong) {
                            compositionCache.put(animationName, composition);
                        } else if (cacheStrategy == CacheStrategy.Weak) {
                            weakCompositionCache.put(animationName, new WeakReference<>(composition));
                        }
                        setComposition(composition);
                    }
                });
    }

    /**
     * Adds the given scale to the matrix and refreshes the drawable state.
     */
    public void setScale(float sx, float sy) {
        Log.w(TAG, "setScale:" + sx + " scaleY:" + sy);
        // postScale multiplies onto the existing matrix, so calls compound: setScale(2, 2) twice
        // gives a 4x scale.
        matrix.postScale(sx, sy);
        updateDrawableState();
    }

    /**
     * Loads an animation from a JSON object.
     */
    public void setAnimation(final JSONObject animation) {
        cancelLoadTask();
        // JSON results are never cached; they go through loadedListener, which also clears
        // compositionTask.
        compositionTask = LottieComposition.Factory.fromJsonString(animation.toString(), loadedListener);
    }

    /**
     * Loads the named animation using the current cache strategy.
     */
    public void setAnimation(final String animName) {
        loadAnimation(animName, cacheStrategy);
    }

    public final void cancelLoadTask() {

        if (compositionTask != null) {
            compositionTask.cancel();
            compositionTask = null;
        }
    }

    @Override
    public void invalidateDrawable(Drawable dr) {

        // Only the animation drawable triggers a full invalidate, which reruns onDraw to render
        // the next frame; other drawables get TextView's own handling.
        if (dr == animationDrawable) {
            invalidate();
        } else {
            super.invalidateDrawable(dr);
        }
    }

    @Override
    public void draw(Canvas canvas) {

        super.draw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Render the current animation frame into a bitmap and use it as the text's shader
        if (animationDrawable != null && animationDrawable.isAnimating() &&
                (animationDrawable.getIntrinsicHeight() > 0 || animationDrawable.getIntrinsicWidth() > 0)) {

            // A fresh ARGB_8888 bitmap of the drawable's intrinsic size is made on every animated
            // draw, and the old one is recycled first to release its pixels.
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
            int width = animationDrawable.getIntrinsicWidth();
            int height = animationDrawable.getIntrinsicHeight();
            int opacity = animationDrawable.getOpacity();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmapCanvas.setBitmap(bitmap);
            // The bounds match the bitmap, so the whole frame fits it; a 200x100 drawable fills a
            // 200x100 bitmap.
            animationDrawable.setBounds(0, 0, animationDrawable.getIntrinsicWidth(), animationDrawable.getIntrinsicHeight());
            animationDrawable.draw(bitmapCanvas);

            if (bitmapShader != null) {
                bitmapShader = null;
            }
            // CLAMP repeats the edge pixels, so text beyond the bitmap's width or height takes the
            // colour of the nearest edge.
            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // Applies the scale that setScale collected.
            bitmapShader.setLocalMatrix(matrix);
            getPaint().setShader(bitmapShader);
        }

        // When nothing is animating the last shader stays on the paint, so the text keeps showing
        // the last rendered frame.
        super.onDraw(canvas);
    }

    @Override
    public void onDetachedFromWindow() {
        // Stopping here keeps the animator from running for a view that has left its window.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.animationName = this.animationName;
        ss.progress = animationDrawable.getProgress();
        ss.isAnimating = animationDrawable.isAnimating();
        // -1 is ValueAnimator.INFINITE, the count setRepeat uses for repeating.
        ss.repeatEnabled = animationDrawable.getRepeatCount() == -1;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        this.animationName = ss.animationName;
        // Reloading comes first so that progress, repeat and play below act on the restored
        // animation; setAnimation(JSONObject) never sets animationName.
        if (!TextUtils.isEmpty(animationName)) {
            setAnimation(animationName);
        }

        setProgress(ss.progress);

        setRepeat(ss.repeatEnabled);

        if (ss.isAnimating) {
            playAnimation();
        }
    }

    public final void updateDrawableState() {

        if (animationDrawable == null)
            return;
        // State is pushed once unconditionally. Stateful drawables get it again with
        // jumpToCurrentState, so state transitions finish at once instead of animating.
        animationDrawable.setState(getDrawableState());

        if (animationDrawable.isStateful()) {
            animationDrawable.setState(getDrawableState());
            animationDrawable.jumpToCurrentState();
        }

    }

    public static class SavedState extends View.BaseSavedState {
        public String animationName;
        public float progress;
        public boolean isAnimating;
        public boolean repeatEnabled;

        /**
         * Reads the fields in exactly the order writeToParcel writes them; booleans travel as
         * ints, with 1 meaning true.
         */
        SavedState(Parcel in) {
            super(in);
            animationName = in.readString();
            progress = in.readFloat();
            isAnimating = in.readInt() == 1;
            repeatEnabled = in.readInt() == 1;
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(animationName);
            out.writeFloat(progress);
            out.writeInt(isAnimating ? 1 : 0);
            out.writeInt(repeatEnabled ? 1 : 0);
        }

        /**
         * Parcelable requires this so the system can rebuild a SavedState from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR =
                new Parcelable.Creator<SavedState>() {
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };
    }
}
