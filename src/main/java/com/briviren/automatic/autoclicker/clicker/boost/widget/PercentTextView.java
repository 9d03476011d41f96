/*
 * Draws a large number with a smaller unit label after it and an optional extra line below it.
 * Each can first be drawn in a shadow paint for a drop shadow. All three are placed around the
 * vertical center height / 2, and the unit's x position anchors both the number's right edge and
 * the left edge of the unit and extra text. setMaxTextSize sets the number size and derives the
 * unit and extra sizes and shadow radii from it; until it is called, the paints keep their default
 * size. A PercentTextLayoutListener given this view is registered for global layout.
 */
package com.briviren.automatic.autoclicker.clicker.boost.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.boost.result.PercentTextLayoutListener;

public class PercentTextView extends View {

    public float spacing = 0;
    public Rect textBounds;
    /**
     * Vertical extent used by onDraw; it stays 0 unless something assigns it.
     */
    public float height = 0;
    public String number = "";
    public String unit = "";
    public String extra = "";
    public Paint numberPaint;
    public Paint numberShadowPaint;
    public Paint unitPaint;
    public Paint unitShadowPaint;
    public Paint extraPaint;
    public float maxTextSize = 0;
    public float scaleSize = 0;
    /**
     * Unit text is a third of the number's size.
     */
    public float scalePercent = 1.0f / 3;
    public float scaleExtra = 0.2f;
    public boolean noShadowNumber;
    public boolean noShadowUnit;

    public PercentTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Overrides the 0.2 field default, so extra text is 30% of maxTextSize.
        scaleExtra = 0.3f;
        Typeface typeface = Typeface.create("sans-serif-thin", Typeface.NORMAL);
        numberPaint = new Paint();
        numberPaint.setColor(Color.WHITE);
        numberPaint.setAntiAlias(true);
        numberPaint.setTypeface(typeface);
        numberShadowPaint = new Paint();
        int shadowColor = 0xFF2C5AA9;
        numberShadowPaint.setColor(shadowColor);
        numberShadowPaint.setAntiAlias(true);
        numberShadowPaint.setTypeface(typeface);

        unitPaint = new Paint();
        unitPaint.setColor(Color.WHITE);
        unitPaint.setAntiAlias(true);
        unitPaint.setTypeface(typeface);
        unitShadowPaint = new Paint();
        unitShadowPaint.setColor(shadowColor);
        unitShadowPaint.setAntiAlias(true);
        unitShadowPaint.setTypeface(typeface);

        extraPaint = new Paint();
        extraPaint.setColor(Color.WHITE);
        extraPaint.setAntiAlias(true);
        getViewTreeObserver().addOnGlobalLayoutListener(new PercentTextLayoutListener(this));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(number)) {
            // Moves the baseline so the glyph box is centered on the y value. With ascent -60 and
            // descent 15: 75 / 2 - 15 = 22.5 below height / 2.
            float ty = (numberPaint.descent() - numberPaint.ascent()) / 2 - numberPaint.descent();
            float twidth = numberPaint.measureText(number);
            if (!noShadowNumber) {
                // The number is right-aligned to the unit offset, so it ends where the unit
                // begins.
                canvas.drawText(number, getUnitXOffset() - twidth, height / 2f + ty, numberShadowPaint);
            }
            canvas.drawText(number, getUnitXOffset() - twidth, height / 2f + ty, numberPaint);
        }
        if (!TextUtils.isEmpty(unit)) {
            float ty = (unitPaint.descent() - unitPaint.ascent()) / 2 - unitPaint.descent();
            //设置阴影
            if (!noShadowUnit) {
                // The unit is lifted by 22% of maxTextSize, which is 22 px at size 100.
                canvas.drawText(unit, getUnitXOffset(), height / 2f + ty - maxTextSize / 100.0f * 22, unitShadowPaint);
            }
            canvas.drawText(unit, getUnitXOffset(), height / 2f + ty - maxTextSize / 100.0f * 22, unitPaint);
        }
        if (!TextUtils.isEmpty(extra)) {
            float ty = (extraPaint.descent() - extraPaint.ascent()) / 2 - extraPaint.descent();
            // The extra line sits maxTextSize × 11 / 36 below center, about 30.6 px at size 100.
            canvas.drawText(extra, getUnitXOffset(), height / 2f + ty + maxTextSize * 11 / 36, extraPaint);
        }

    }

    /**
     * Offset is half the spacing plus the number width / 2.4. For a 240 px wide number with no
     * spacing that is 100.
     */
    private float getUnitXOffset() {
        if (textBounds != null) {
            numberPaint.getTextBounds("1", 0, 1, textBounds);
        }
        float numberWidth = spacing / 2f + numberPaint.measureText(number) / 2.4f;
        return numberWidth;
    }

    public String getNumber() {
        return number;
    }


    public String getUnit() {
        return unit;
    }

    public void setExtra(String extra) {
        this.extra = extra;
        invalidate();
    }


    /**
     * At size 90: the unit is 30 and the extra 27 (scaleExtra 0.3). The number shadow radius is
     * about 5.29, capped at 25, with an uncapped downward offset of the same amount, in
     * translucent black.
     */
    public void setMaxTextSize(int maxTextSize) {
        this.maxTextSize = maxTextSize;

        numberPaint.setTextSize(this.maxTextSize);
        numberShadowPaint.setTextSize(this.maxTextSize);

        unitPaint.setTextSize(this.maxTextSize * scalePercent);
        unitShadowPaint.setTextSize(this.maxTextSize * scalePercent);
        extraPaint.setTextSize(this.maxTextSize * scaleExtra);
        //文字阴影
        float numberShadowRadius = this.maxTextSize * 0.05882353f;
        numberShadowPaint.setShadowLayer(Math.min(numberShadowRadius, 25f), 0.0f, numberShadowRadius, 0x4F000000);
        //单位阴影
        float unitShadowRadius = this.maxTextSize * 0.022222223f;
        unitShadowPaint.setShadowLayer(Math.min(unitShadowRadius, 25f), 0.0f, unitShadowRadius, 0x4F000000);

        // Allocated only here, so the bounds lookup in getUnitXOffset runs only after this call.
        textBounds = new Rect();
        numberPaint.getTextBounds("1", 0, 1, textBounds);
        invalidate();
    }

    public void setNoShadowNumber(boolean noShadowNumber) {
        this.noShadowNumber = noShadowNumber;
    }

    public void setNoShadowUnit(boolean noShadowUnit) {
        this.noShadowUnit = noShadowUnit;
    }

    public void setNumber(String number) {
        this.number = number;
        invalidate();
    }

    public void setScaleExtra(float scaleExtra) {
        // Values outside [0, 1] are ignored, not clamped. NaN is rejected too, because
        // Float.compare ranks it above 1. The new value reaches the paints only on the next
        // setMaxTextSize.
        if (Float.compare(scaleExtra, 0) >= 0 && Float.compare(scaleExtra, 1) <= 0) {
            this.scaleExtra = scaleExtra;
        }
    }

    public void setScalePercent(float scalePercent) {
        if (Float.compare(scalePercent, 0) >= 0 && Float.compare(scalePercent, 1) <= 0) {
            this.scalePercent = scalePercent;
        }
    }

    public void setScaleSize(float scaleSize) {
        if (Float.compare(scaleSize, 0) >= 0 && Float.compare(scaleSize, 1) <= 0) {
            this.scaleSize = scaleSize;
        }
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }
}
