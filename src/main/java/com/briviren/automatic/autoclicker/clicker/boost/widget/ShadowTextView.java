/*
 * Displays a byte size or a percentage through PercentTextView's unit and number setters, and can
 * walk a shown value toward a target in chained 200 ms ValueAnimator steps. Each step's end
 * handler computes the next intermediate value and starts a fresh animator. The chain stops on a
 * cancel or when a step would no longer move the value. Update callbacks are throttled to one text
 * change per 100 ms, and formatSize both sets the unit and returns the number text.
 */
package com.briviren.automatic.autoclicker.clicker.boost.widget;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class ShadowTextView extends PercentTextView implements
        Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
    public ValueAnimator animator;
    public TypeEvaluator<Long> evaluator = new LongEvaluator();
    public long currentValue;
    public long targetValue;
    public long lastTarget;
    public boolean cancelled;
    public long lastUpdateTime;

    public ShadowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    /**
     * The first step after the target changes covers half the gap and later steps a tenth,
     * truncated: from 0 toward 1000 the values go 500, 550, 595 and so on, and once the gap drops
     * below 10 the result equals currentValue and the chain ends.
     */
    private long getNextStepSize() {
        if (this.lastTarget != this.targetValue) {
            this.lastTarget = this.targetValue;
            return this.currentValue + (this.targetValue - this.currentValue) / 2L;
        } else {
            return this.currentValue + (this.targetValue - this.currentValue) / 10L;
        }
    }

    public void setPercent(int percent) {
        // Unlike setSize, this leaves lastTarget unchanged.
        this.targetValue = 100;
        this.currentValue = percent;
        setUnit("%");
        setNumber(String.valueOf(percent));
    }

    public void setSize(long size) {
        // Cancelling fires onAnimationCancel and then onAnimationEnd, and the cancelled flag stops
        // that end handler from chaining another step.
        if (this.animator != null) {
            this.animator.cancel();
        }

        // Negative sizes show as 0; making current, target and lastTarget equal leaves no gap for
        // a later step to close.
        if (size < 0) {
            this.currentValue = 0;
            this.targetValue = 0;
            this.lastTarget = 0;
        } else {
            this.currentValue = size;
            this.targetValue = size;
            this.lastTarget = size;
        }

        setNumber(formatSize(this.currentValue));
    }

    public final String formatSize(long type) {
        float number;
        String unit;
        // 1,048,576,000 bytes is exactly the GB threshold and gives 0.9765625, shown as 0.98; just
        // below it, 1,000,000,000 bytes shows as 954 MB.
        if (type >= 1000L * 1024 * 1024) {
            number = (float) type / (1024f * 1024 * 1024);
            unit = "GB";
        } else {
            number = (float) type;
            if (type >= 1000 * 1024) {
                number = number / (1024f * 1024);
                unit = "MB";
            } else {
                number /= 1024f;
                unit = "KB";
            }
        }
        // The unit is pushed to the view as a side effect, even though callers only receive the
        // number text.
        setUnit(unit);

        String pattern;
        // Larger numbers get fewer decimals: 953.67 shows as 954, 12.34 as 12.3 and 5.678 as 5.68.
        if (number >= 100) {
            pattern = "#0";
        } else if (number >= 10) {
            pattern = "#0.0";
        } else {
            pattern = "#0.00";
        }
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        DecimalFormatSymbols decimalFormatSymbols = decimalFormat
                .getDecimalFormatSymbols();
        // Forcing '.' keeps the same separator in locales that use a comma.
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);

        // 替换“-”为“.”
        return decimalFormat.format(number).replaceAll("-", ".");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Detaching and clearing the field lets a fresh animator be built for the next step.
        if (this.animator != null) {
            this.animator.removeUpdateListener(this);
            this.animator.removeListener(this);
        }

        this.animator = null;
        // A cancel ends the chain here; onAnimationStart clears the flag for the next run.
        if (cancelled) {
            return;
        }
        if ((this.currentValue != this.targetValue) && (animator == null)) {
            long nextStep = getNextStepSize();
            if (nextStep != this.currentValue) {
                this.animator = new ValueAnimator();
                this.animator.setDuration(200L);
                this.animator.addListener(this);
                this.animator.addUpdateListener(this);
                this.animator.setObjectValues(currentValue, nextStep);
                this.animator.setEvaluator(this.evaluator);
                this.animator.start();
            }
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
        // Resetting to 0 lets the first update of each step pass the throttle.
        lastUpdateTime = 0;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        long newValue = ((Long) animation.getAnimatedValue()).longValue();

        if (newValue == this.currentValue) {
            return;
        }
        // Skipped values are never applied, so currentValue can stop short of the step's end value
        // and the next step then starts from there.
        if (System.currentTimeMillis() - this.lastUpdateTime < 100L) {
            return;
        }
        this.lastUpdateTime = System.currentTimeMillis();
        this.currentValue = newValue;

        setNumber(formatSize(currentValue));
    }

    public static class LongEvaluator implements TypeEvaluator<Long> {
        @Override
        public Long evaluate(float fraction, Long startValue, Long endValue) {
            long start = startValue.longValue();
            long end = endValue.longValue();
            // Linear interpolation truncated to long, clamped so an interpolator that overshoots
            // cannot carry the value past end.
            long value = (long) (start + ((end - start) * fraction));
            if ((start < end) && (value > end)) {
                value = end;
            }
            if ((start > end) && (value < end)) {
                value = end;
            }
            return value;
        }
    }
}
