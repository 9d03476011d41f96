/*
 * Shows a boost result screen. It draws a white ring and two expanding pulse rings on this
 * layout's own canvas, and a circle switcher flips between a first child and a finished image
 * above a number and title block. bind() loads the data and takes one of two paths. An optimized
 * result flips straight to the second circle child. Otherwise a rocket and falling stars run while
 * a 3-second animator feeds BoostResultUpdateListener and BoostResultAnimatorListener. The flip
 * animations are attached once, at first layout, because their pivots need the switcher's measured
 * bounds. The pulse AnimatorSet starts on every bind, and when it ends it calls start() on the
 * BoostController callback.
 */
package com.briviren.automatic.autoclicker.clicker.boost.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import app.base.util.DensityUtils;
import app.base.util.ScreenUtils;
import app.anim.flip.FlipAnimation;
import app.clicker.boost.BoostCallback;
import app.clicker.boost.BoostController;
import app.boost.model.BoostParams;
import app.boost.result.BoostResultAnimatorListener;
import app.boost.result.BoostResultUpdateListener;
import app.util.AppUtils;

import com.briviren.automatic.autoclicker.clicker.R;

/**
 * Implements the global layout listener only to get one callback after the first layout, when
 * child bounds are known.
 */
public class BoostResultLayout extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
    public ImageView afterImage;
    public BoostParams data;
    public PercentTextView numberView;
    public TextView titleView;
    /**
     * Final value the counter climbs to; a negative amount is stored as 0.
     */
    public long targetNumber;
    public ViewAnimator circleAnimator;
    public ViewAnimator contentAnimator;
    public View fakeSpace;
    public RocketView rocket;
    public RainStarsView rainStars;
    public BoostCallback listener;
    /**
     * Pulse rings drawn from onDraw rather than attached as a background; its animators invalidate
     * this layout directly.
     */
    public RingPulseDrawable ripple = new RingPulseDrawable();
    public Paint ringPaint = new Paint();
    public Paint fillPaint = new Paint();
    public int ringStrokeWidth = DensityUtils.dpToPx(4.0f);
    public int pulseStrokeWidth = DensityUtils.dpToPx(1.0f);
    public int ringRadius;
    public int pulseDistance;
    public int circleSize;
    public int fakeSpaceHeight;

    public boolean started;

    public BoostResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener removes itself in onGlobalLayout, so the flip setup runs once per instance.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
        // FrameLayout skips onDraw by default; without this the ring and pulses would never be
        // drawn.
        setWillNotDraw(false);

        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringStrokeWidth);
        ringPaint.setAntiAlias(true);
        ringPaint.setAlpha(200);

        fillPaint.setColor(Color.WHITE);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(pulseStrokeWidth);
        fillPaint.setAlpha((int) (255 * 0.4f));
        fillPaint.setAntiAlias(true);

        // Every size scales from the screen's shorter side, so proportions hold in either
        // orientation. With a 1080 px side: ringRadius = 272, circleSize = round(479.52) = 480,
        // pulseDistance = round(119.88) = 120, fakeSpaceHeight = round(59.4) = 59.
        float min = ScreenUtils.getScreenMinSide(getContext());
        ringRadius = Math.round(min * 0.252f);
        circleSize = Math.round(min * 0.444f);
        pulseDistance = Math.round(min * 0.111f);
        fakeSpaceHeight = Math.round(min * 0.055f);

        inflate(context, R.layout.boost_result, this);
        circleAnimator = findViewById(R.id.circle);
        contentAnimator = findViewById(R.id.content);
        afterImage = findViewById(R.id.after);
        fakeSpace = findViewById(R.id.fake_space);
        View sb = findViewById(R.id.before_rl);
        // The switcher must hold the outermost pulse ring plus its stroke. With the numbers above
        // and a 3 px stroke, the side is 2 × (272 + 120 + 3) = 790.
        int switcherSize = (ringRadius + pulseDistance + pulseStrokeWidth) * 2;
        ScreenUtils.setSize(circleAnimator, switcherSize, switcherSize);
        ScreenUtils.setSize(sb, circleSize, circleSize);
        ScreenUtils.setSize(afterImage, circleSize, circleSize);
        ScreenUtils.setSize(fakeSpace, 0, fakeSpaceHeight);

        numberView = findViewById(R.id.shadow_text);
        numberView.setScaleSize(1.0f);
        numberView.setNoShadowNumber(true);
        numberView.setNoShadowUnit(true);
        // Measuring hidden children too keeps the content switcher at the size of its largest
        // child, so switching children does not resize it.
        contentAnimator.setMeasureAllChildren(true);
        titleView = findViewById(R.id.title);
        titleView.setTextSize(20);
    }

    /**
     * data must be non-null or this throws. Each call rebinds the text and restarts the pulse set,
     * whose end hands control to the callback.
     */
    public void bind(BoostParams data, BoostCallback listener) {
        if (data == null) {
            throw new IllegalArgumentException("BoostResultData can not be null");
        }

        this.data = data;
        this.listener = listener;
        afterImage.setImageDrawable(getResources().getDrawable(R.drawable.boost_ok));
        titleView.setText(this.data.title);
        // A negative amount hides the number view entirely, and getNumber/getUnit then return
        // empty strings until a later bind shows an amount again.
        if (this.data.duration >= 0) {
            numberView.setVisibility(View.VISIBLE);
            numberView.setUnit(AppUtils.formatUnit(this.data.duration));
            numberView.setNumber(AppUtils.formatNumber(this.data.duration));
        } else {
            numberView.setVisibility(View.GONE);
        }
        targetNumber = this.data.duration >= 0 ? this.data.duration : 0;
        circleAnimator.setDisplayedChild(0);

        if (this.data.showResult) {
            // Posted, so the flip to the second child runs on a later main-thread turn, not inside
            // bind. started is set only on this path.
            circleAnimator.post(new Runnable() {
                @Override
                public void run() {
                    circleAnimator.setDisplayedChild(1);
                    circleAnimator.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            BoostCallback callback = BoostResultLayout.this.listener;
                            if (callback != null) {
                                BoostController controller = (BoostController) callback;
                            }
                        }
                    }, 500);
                    started = true;
                }
            });
        } else {
            // Rocket and rainStars are looked up only on this path, which is why stopAnimations
            // null-checks them.
            circleAnimator.setDisplayedChild(0);
            contentAnimator.setDisplayedChild(0);
            rocket = findViewById(R.id.rocket);
            rocket.start();
            rainStars = findViewById(R.id.rain_stars);
            // One accelerating 0→1 animator over 3000 ms. Its frames and its end go to the two
            // listener objects, which both receive this layout.
            AnimatorSet set = new AnimatorSet();
            ValueAnimator rocketAnimator = ValueAnimator.ofFloat(0, 1);
            rocketAnimator.setInterpolator(new AccelerateInterpolator());
            rocketAnimator.addUpdateListener(new BoostResultUpdateListener(this));
            set.playSequentially(rocketAnimator);
            set.setDuration(3000);
            set.addListener(new BoostResultAnimatorListener(this));
            set.start();
        }
        // Runs on both paths; when the set ends, its listener calls BoostController.start().
        ripple.animatorSet.start();
    }

    @Override
    public void onGlobalLayout() {
        // removeOnGlobalLayoutListener exists only from API 16; older releases need the deprecated
        // spelling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        Rect circleBounds = new Rect();
        // The switcher's visible rect gives the flip pivot: its center, shifted 20 dp left.
        circleAnimator.getLocalVisibleRect(circleBounds);
        // The in-animation turns from -90° to 0° after a 300 ms offset, so it begins exactly when
        // the 300 ms out-animation (0° to 90°) finishes.
        FlipAnimation flipIn = new FlipAnimation(-90f, 0, circleBounds.centerX() - DensityUtils.dpToPx(20), circleBounds.centerY(), 0.0f, true, true, -50);
        flipIn.setInterpolator(new LinearInterpolator());
        flipIn.setStartOffset(300);
        flipIn.setDuration(300);
        flipIn.stopAnimation();
        FlipAnimation flipOut = new FlipAnimation(0, 90f, circleBounds.centerX() - DensityUtils.dpToPx(20), circleBounds.centerY(), 0.0f, true, true, -50);
        flipOut.setInterpolator(new AccelerateInterpolator());
        flipOut.setDuration(300);
        flipOut.stopAnimation();
        circleAnimator.setOutAnimation(flipOut);
        circleAnimator.setInAnimation(flipIn);
    }

    /**
     * Uses only the switcher's height, not its position, so the ring centers on it only while the
     * switcher starts at this layout's top.
     */
    private int getCircleCenterY() {
        return circleAnimator.getHeight() / 2;
    }

    /**
     * Clears this layout's view animation and frees the child animations; the pulse AnimatorSet is
     * left running.
     */
    public void stopAnimations() {
        clearAnimation();
        if (rocket != null) {
            rocket.release();
        }
        if (rainStars != null) {
            rainStars.release();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawCircle(getCenterX(), getCircleCenterY(), ringRadius, ringPaint);
        ripple.draw(canvas);
    }


    public float getCenterX() {
        // Integer division before widening, so an odd width rounds down: 721 gives 360.0.
        return getWidth() / 2;
    }

    /**
     * Drawable has no invalidate(), so the calls inside resolve to the enclosing layout, which
     * redraws and calls draw() from onDraw.
     */
    public class RingPulseDrawable extends Drawable {
        public float progress = 0.0f;
        public float secondProgress = 0.0f;
        public Paint ringPaint = new Paint();
        public Paint secondRingPaint;
        public AnimatorSet animatorSet;

        public RingPulseDrawable() {
            ringPaint.setColor(Color.WHITE);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(pulseStrokeWidth);
            ringPaint.setAlpha(110);
            ringPaint.setAntiAlias(true);
            ringPaint.setDither(false);
            secondRingPaint = new Paint(ringPaint);

            // Both animators run linearly from 0 to 1 over 1000 ms, the second 500 ms later, so
            // the two rings are half a period apart. The first repeats once, making it 2000 ms;
            // the set ends when the longer one finishes.
            animatorSet = new AnimatorSet();
            ValueAnimator ringAnimator = ValueAnimator.ofFloat(0, 1);
            ringAnimator.setInterpolator(new LinearInterpolator());
            ringAnimator.setDuration(1000);
            ringAnimator.setRepeatCount(1);
            ringAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) (animation.getAnimatedValue());
                    invalidate();
                }
            });

            ValueAnimator secondRingAnimator = ValueAnimator.ofFloat(0, 1);
            secondRingAnimator.setInterpolator(new LinearInterpolator());
            secondRingAnimator.setStartDelay(500);
            secondRingAnimator.setDuration(1000);
            secondRingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    secondProgress = (float) (animation.getAnimatedValue());
                    invalidate();
                }
            });

            animatorSet.playTogether(ringAnimator, secondRingAnimator);
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (listener != null) {
                        ((BoostController) listener).start();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

        @Override
        public void draw(Canvas canvas) {
            if (progress > 0f) {
                ringPaint.setAlpha((int) (255 * (1 - progress)));
                float cx = getCenterX();
                float cy = getCircleCenterY();
                int pd = (int) (pulseDistance * progress);
                int r = ringRadius + pd;
                canvas.drawCircle(cx, cy, r + pulseStrokeWidth / 2, ringPaint);
            }
            if (secondProgress > 0f) {
                secondRingPaint.setAlpha((int) (255 * (1 - secondProgress)));
                float cx = getCenterX();
                float cy = getCircleCenterY();
                int pd = (int) (pulseDistance * secondProgress);
                int r = ringRadius + pd;
                canvas.drawCircle(cx, cy, r + pulseStrokeWidth / 2, secondRingPaint);
            }
        }

        @Override
        public void setAlpha(int alpha) {

        }

        @Override
        public void setColorFilter(ColorFilter cf) {

        }

        @Override
        public int getOpacity() {
            return PixelFormat.UNKNOWN;
        }

    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Truncates toward zero: targetNumber 850 at percent 0.37 gives (int) 314.5 = 314.
     */
    public void setProgress(float percent) {
        int progress = (int) (targetNumber * percent);
        numberView.setUnit(AppUtils.formatUnit(progress));
        numberView.setNumber(AppUtils.formatNumber(progress));

    }

    /**
     * Swaps in the result title and shows the full target. The number stays at its last value when
     * the target is 0, and the unit is not updated.
     */
    public void refreshText() {
        titleView.setText(data.message);
        if (targetNumber > 0) {
            numberView.setNumber(AppUtils.formatNumber(targetNumber));
        }
    }

    public String getNumber() {
        // Returns "" when the view is hidden, which happens for negative amounts.
        if (numberView != null && numberView.getVisibility() == View.VISIBLE) {
            return numberView.getNumber();
        }
        return "";

    }

    public String getTitle() {
        return titleView == null ? "" : titleView.getText().toString();
    }

    public String getUnit() {
        if (numberView != null && numberView.getVisibility() == View.VISIBLE) {
            return numberView.getUnit();
        }
        return "";
    }
}
