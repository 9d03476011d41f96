/*
 * An ImageView that makes itself square when its width is exact and its height is not: the height
 * copies the width and is capped by any AT_MOST bound.
 */
package com.briviren.lib.common.mediapicker;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

/*
* 正方形ImageView
* **/

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * With a width of EXACTLY 300, a height of AT_MOST 200 gives 300x200, and an UNSPECIFIED
     * height gives 300x300. The drawable's own size is not consulted in these cases. Every other
     * mode pair, including an exact size on both axes, falls back to ImageView's measuring.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthSpecMode == MeasureSpec.EXACTLY &&
                heightSpecMode != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height;
            if (heightSpecMode == MeasureSpec.AT_MOST) {
                int sizeH = MeasureSpec.getSize(heightMeasureSpec);
                height = Math.min(width, sizeH);
            } else {
                height = width;
            }
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
