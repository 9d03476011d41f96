/*
 * Draws a circular target marker: a stroked outline, a translucent filled disc inside it, four
 * short ticks pointing inward from the middle of each edge, and optional centred text. Each setter
 * stores its value and calls invalidate, so the next onDraw repaints with it.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.briviren.automatic.autoclicker.clicker.R;

import app.base.util.DensityUtils;

public class TargetView extends View {
    public Paint paint;
    public int   ringColor=0X50FFFFFF;
    public int outlineColor=0XFF000000;
    public int   crossColor=0XFF000000;
    public int   textColor=0XFF000000;
    public int textSize=DensityUtils.dpToPx(18.0F);
    public String text;
    public int borderWidth;
    public int lineSize;
    public TargetView(Context context) {
        super(context);
        borderWidth=getResources().getDimensionPixelSize(R.dimen.click_dot_border_width);
        paint=new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int x=getWidth()/2;
        int y=getHeight()/2;
        paint.setColor(outlineColor);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);
        //圆圈半径
        int cr=(getWidth()-lineSize)/2;
        canvas.drawCircle(x,y,cr,paint);
        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(x,y,getWidth()/2-(lineSize-borderWidth)/2-borderWidth,paint);
        paint.setColor(crossColor);
        // The ticks reuse the borderWidth stroke still set on paint, and each one runs lineSize
        // pixels in from an edge.
        canvas.drawLine(0,y,lineSize,y,paint);
        canvas.drawLine(getWidth()-lineSize,y,getWidth(),y,paint);
        canvas.drawLine(x,0,x,lineSize,paint);
        canvas.drawLine(x,getHeight()-lineSize,x,getHeight(),paint);
        if(text!=null){
            paint.setColor(textColor);
            float descent=paint.descent();
            // ascent is negative, so subtracting the mean of ascent and descent moves the baseline
            // down and centres the glyphs on y. x is reused here to hold that baseline.
            x=(int)(y -(paint.ascent()+descent)/2);
            canvas.drawText(text,getWidth()/2,x,paint);
        }
    }

    public void setBorderWidth(int width){
        this.borderWidth=width;
        invalidate();
    }

    public void setLineSize(int size){
        this.lineSize=size;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        paint.setTextSize(this.textSize);
        invalidate();
    }
}
