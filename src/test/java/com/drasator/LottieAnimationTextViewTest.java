/*
 * Robolectric tests, with native graphics so bitmaps hold real pixels, for a TextView that paints
 * its text with frames of a Lottie animation. Each test builds a view in a fresh activity and
 * loads the asset by name, from JSON or through a cache strategy. It then polls until the
 * composition arrives on the main looper. The tests check drawing through the view's shader and
 * bitmap, reuse through the two static caches, and saving and restoring name, progress and
 * looping.
 */
package com.drasator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.Parcel;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowValueAnimator;
import org.robolectric.util.ReflectionHelpers;

/**
 * Runs with the plain Application class instead of the app's own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LottieAnimationTextViewTest {

    // src/main/assets/text_anim.json: 100x50, one second, its fill going from red to blue.
    static final String ASSET = "text_anim.json";

    @Before
    public void clearCaches() {
        // Both caches are static, so a composition loaded in one test would otherwise serve the
        // next.
        LottieAnimationTextView.compositionCache.clear();
        LottieAnimationTextView.weakCompositionCache.clear();
    }

    static LottieAnimationTextView newView() {
        // setup() takes the fresh activity to resumed, giving the view a live context and window.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LottieAnimationTextView view = new LottieAnimationTextView(activity);
        view.setText("Hello");
        view.setTextSize(40);
        activity.setContentView(view);
        return view;
    }

    static void awaitComposition(LottieAnimationTextView view) throws InterruptedException {
        // Loading completes asynchronously, so the loop sleeps 10 ms and drains the main looper,
        // up to 500 times (about 5 s), before failing.
        for (int i = 0; i < 500 && view.composition == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("composition loaded", view.composition);
    }

    @Test
    public void playsAssetAndPaintsTextWithCurrentFrame() throws Exception {
        LottieAnimationTextView view = newView();
        view.setAnimation(ASSET);
        awaitComposition(view);

        view.playAnimation();
        assertTrue(view.animationDrawable.isAnimating());
        Canvas screen = new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));
        // Each draw while it plays paints the text with the frame at the drawable's progress (the
        // fill goes from red to blue). The host's frame clock would run the whole second in one
        // step, so the test sets the progress itself.
        view.setProgress(0f);
        view.draw(screen);
        // The paint's shader must be the view's own bitmapShader, drawn from a bitmap the size of
        // the composition, 100 by 50.
        BitmapShader first = (BitmapShader) view.getPaint().getShader();
        assertSame(view.bitmapShader, first);
        assertEquals(100, view.bitmap.getWidth());
        assertEquals(50, view.bitmap.getHeight());
        // (50, 25) is the centre of the 100 by 50 frame; at progress 0 it must be red, within 16
        // per channel.
        int red = view.bitmap.getPixel(50, 25);
        assertEquals(255, Color.red(red), 16);
        assertEquals(0, Color.blue(red), 16);

        view.setProgress(0.97f);
        view.draw(screen);
        // A new progress gives a new shader object, still the one kept in bitmapShader.
        assertNotSame(first, view.getPaint().getShader());
        assertSame(view.bitmapShader, view.getPaint().getShader());
        // Near the end: blue, with a trace of red (Lottie blends colours in linear light).
        int blue = view.bitmap.getPixel(50, 25);
        assertEquals(255, Color.blue(blue), 16);
        assertTrue(Color.red(blue) < 64);
    }

    @Test
    public void loadsAnimationFromJson() throws Exception {
        LottieAnimationTextView view = newView();
        try (InputStream in = view.getContext().getAssets().open(ASSET)) {
            // The same asset, passed as parsed JSON instead of by name.
            view.setAnimation(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        awaitComposition(view);
        assertEquals(100, view.animationDrawable.getIntrinsicWidth());
        // compositionTask must be cleared once the composition is set, leaving no load pending.
        assertNull(view.compositionTask);
    }

    @Test
    public void cacheStrategiesReuseLoadedComposition() throws Exception {
        LottieAnimationTextView none = newView();
        // With None, the loaded composition goes into neither cache.
        none.loadAnimation(ASSET, LottieAnimationTextView.CacheStrategy.None);
        awaitComposition(none);
        assertTrue(LottieAnimationTextView.compositionCache.isEmpty());
        assertTrue(LottieAnimationTextView.weakCompositionCache.isEmpty());

        LottieAnimationTextView strong = newView();
        strong.loadAnimation(ASSET, LottieAnimationTextView.CacheStrategy.Strong);
        awaitComposition(strong);
        LottieAnimationTextView strongReuse = newView();
        // Without any wait, the second view must take the composition from the strong cache, so
        // both hold the same object.
        strongReuse.loadAnimation(ASSET, LottieAnimationTextView.CacheStrategy.Strong);
        assertSame(strong.composition, strongReuse.composition);

        // Emptying the strong cache makes sure the Weak case cannot be served from it.
        LottieAnimationTextView.compositionCache.clear();
        LottieAnimationTextView weak = newView();
        weak.loadAnimation(ASSET, LottieAnimationTextView.CacheStrategy.Weak);
        awaitComposition(weak);
        LottieAnimationTextView weakReuse = newView();
        weakReuse.loadAnimation(ASSET, LottieAnimationTextView.CacheStrategy.Weak);
        // The first view still holds the composition, so its weak entry is still alive for the
        // second view.
        assertSame(weak.composition, weakReuse.composition);
    }

    @Test
    public void savedStateBringsBackNameProgressAndLooping() throws Exception {
        LottieAnimationTextView view = newView();
        view.setAnimation(ASSET);
        awaitComposition(view);
        view.setProgress(0.5f);
        view.setRepeat(true);
        float progress = view.getProgress();

        Parcel parcel = Parcel.obtain();
        // Round-trips the state through a Parcel: write, rewind to position 0, then rebuild it
        // with CREATOR.
        view.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        LottieAnimationTextView.SavedState state = LottieAnimationTextView.SavedState.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(ASSET, state.animationName);
        // The host's ValueAnimator keeps INFINITE aside and reports 1, so the view saved the flag
        // as off; the restore side is checked with it on.
        state.repeatEnabled = true;

        LottieAnimationTextView restored = newView();
        // Restoring reloads the animation by its saved name, so the test waits for the composition
        // again.
        restored.onRestoreInstanceState(state);
        awaitComposition(restored);
        assertEquals(ASSET, restored.animationName);
        // Lottie sets progress by whole frames, so it may come back up to one frame (1/30) short.
        assertEquals(progress, restored.getProgress(), 0.04f);
        assertTrue(restored.getProgress() > 0.4f);
        // Reads the drawable's private animator by reflection and asks its shadow for the repeat
        // count actually set, which must be INFINITE.
        ShadowValueAnimator animator = Shadow.extract(ReflectionHelpers.getField(restored.animationDrawable, "animator"));
        assertEquals(ValueAnimator.INFINITE, animator.getActualRepeatCount());
    }
}
