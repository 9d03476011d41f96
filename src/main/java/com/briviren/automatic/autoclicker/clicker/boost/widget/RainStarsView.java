/*
 * Animates stars falling inside a circle centered in the view. The first size change fixes the
 * circle at half the width minus 10 dp and gives each of nine stars a vertical lane. Each star
 * falls from the top edge of the circle at its x to the bottom edge, and is replaced with fresh
 * random values near the end. A 4-second StarAnimation supplies an extra per-frame step and a
 * sine-shaped alpha and invalidates the view; onDraw moves and paints the stars. release() stops
 * the animation and recycles the bitmaps, after which onDraw draws nothing.
 */
package com.briviren.automatic.autoclicker.clicker.boost.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.base.util.DensityUtils;

import com.briviren.automatic.autoclicker.clicker.R;

import java.util.Random;

public class RainStarsView extends View {

    public Bitmap[] starBitmaps = new Bitmap[6];
    public final Paint paint = new Paint();
    public boolean started;
    public final Random random = new Random();
    public boolean released;
    /**
     * Slot 0 is never filled; every loop over stars starts at index 1.
     */
    public Star[] stars = new Star[10];
    public int centerX;
    public int centerY;
    public int radius = 0;
    public StarAnimation animation;

    public RainStarsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadBitmaps();
    }

    public RainStarsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadBitmaps();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started || released) {
            return;
        }

        for (int i = 1; i < stars.length; i++) {
            // A star within 10 px of its end restarts at the top with a new random lane, speed and
            // bitmap.
            if (stars[i].y >= (stars[i].endY - 10)) {
                stars[i].y = stars[i].startY;
                replaceStar(i);
            }
            // Moves speed plus the animation's whole-pixel step per frame, so pace depends on
            // frame rate; the step rises from 0 to 10 over the animation.
            stars[i].y += stars[i].speed + (int) animation.distance;
            // Alpha is sin(π t): 0 at start and end, full at the midpoint.
            paint.setAlpha((int) (animation.alpha * 255));
            if (released) {
                return;
            }
            Bitmap b = starBitmaps[stars[i].bitmapIndex];
            // Recycled bitmaps cannot be drawn, so drawing stops once release has run.
            if (b.isRecycled()) {
                return;
            }
            canvas.drawBitmap(b, stars[i].offsetX, stars[i].y, paint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size sets up the geometry; later size changes keep the original circle.
        if (started) {
            return;
        }
        started = true;
        centerX = w / 2;
        centerY = h / 2;
        radius = centerX - DensityUtils.dpToPx(10.0f);
        for (int i = 1; i < stars.length; i++) {
            stars[i] = new Star(i);
        }
        animation = new StarAnimation(this);
        animation.setDuration(4000);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        startAnimation(animation);
    }

    public void release() {
        released = true;
        clearAnimation();
        if (starBitmaps != null) {
            for (Bitmap bitmap : starBitmaps) {
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
        }
    }

    public void replaceStar(int index) {
        stars[index] = new Star(index);
    }

    public final void loadBitmaps() {
        Resources r = getContext().getResources();
        // One copy owned by this view fills every slot, so release can recycle it safely.
        Bitmap star = BitmapFactory.decodeResource(r, R.drawable.boost_star);
        starBitmaps[0] = star;
        starBitmaps[1] = star;
        starBitmaps[2] = star;
        starBitmaps[3] = star;
        starBitmaps[4] = star;
        starBitmaps[5] = star;
    }


    public class Star {
        public float offsetX;
        public float y;
        public int bitmapIndex;
        public float startY;
        public float endY;

        public float speed;

        public Star(int index) {
            // Indexes are clamped to 1..9, matching the filled slots.
            if (index < 1) {
                index = 1;
            } else if (index > stars.length - 1) {
                index = stars.length - 1;
            }
            // Lane width is the diameter split ten ways. With radius 300, m = 60, and star 3's
            // lane starts at centerX - 300 + 120.
            int m = radius * 2 / stars.length;
            float start = (centerX - radius) + (index - 1) * m;
            offsetX = start + random.nextInt(m);
            // Speed is 5 to 14 px per frame; bitmapIndex is 0 to 5.
            speed = 5 + random.nextInt(10);
            bitmapIndex = random.nextInt(starBitmaps.length);
            float half;
            if (offsetX != centerX) {
                // tan(acos(u)) × u × r equals the half-chord √(r² − dx²) for either sign of dx.
                // With dx = 180 and r = 300, half = 240. Directly at the center, tan would be
                // infinite, so the radius is used.
                double angle = Math.acos((offsetX - centerX) / (float) radius) * 180 / Math.PI;
                half = (float) (Math.tan(angle * Math.PI / 180) * (offsetX - centerX));
            } else {
                half = radius;
            }
            startY = centerY - half;
            endY = centerY + half;
            y = startY;
        }
    }
    public static class StarAnimation extends Animation {
        public float distance = 0;
        public float alpha = 0;
        public float time = 0;
        public RainStarsView view;

        public StarAnimation(RainStarsView view) {
            this.view = view;
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            time = interpolatedTime;
            // 180 × t × π / 180 reduces to π t.
            distance = time * 10;
            alpha = (float) Math.sin((float) (180 * time * Math.PI / 180));
            view.invalidate();
        }
    }

}
