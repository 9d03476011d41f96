/*
 * Draws a rounded rectangle with a stroked border and a translucent fill, with optional centred
 * text over it. Each setter changes a value and calls invalidate to repaint.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.base.util.DensityUtils;

public class RoundTextView extends View {
    public Paint paint;
    public int fillColor =0x50FFFFFF;
    public int strokeColor=0XFF000000;
    public int   textColor=0XFF000000;
    /**
     * Corner radius and text size are converted from dp once, at construction. setTextSize takes
     * pixels and also updates paint.
     */
    public int cornerRadius=DensityUtils.dpToPx(2.0F);
    public int textSize=DensityUtils.dpToPx(18.0F);
    public String text;
    public int borderWidth;

    public RoundTextView(Context context) {
        super(context);
        borderWidth= DensityUtils.dpToPx(2.0F);
        paint=new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int x= getWidth()/2;
        int y= getHeight()/2;
        paint.setColor(strokeColor);
        paint.setStrokeWidth(borderWidth);
        paint.setStyle(Paint.Style.STROKE);

        // The stroke is centred on the view bounds, so only its inner half shows. The fill then
        // starts borderWidth in from each edge. For example, borderWidth 4 on a 100 by 40 view
        // fills x 4 to 96 and y 4 to 36.
        canvas.drawRoundRect(0,0,getWidth(),getHeight(),cornerRadius,cornerRadius,paint);
        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(borderWidth,borderWidth,getWidth()-borderWidth,getHeight()-borderWidth,cornerRadius,cornerRadius,paint);
        if(text!=null){
            paint.setColor(textColor);
            float descent=paint.descent();
            // Subtracting half of ascent plus descent, where ascent is negative, lowers the
            // baseline so the text sits centred on the midline.
            y=(int)(y -(paint.ascent()+descent)/2);
            canvas.drawText(text,x,y,paint);
        }
    }

    public void setBorderWidth(int width){
        this.borderWidth=width;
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
