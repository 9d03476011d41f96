/*
 * Draws one translucent, round-capped line between two points given in the view's own coordinates,
 * and sizes itself to the box those points span.
 */
package app.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.base.util.DensityUtils;

public class LineView extends View {
    public int startX;
    public int startY;
    public int endX;
    public int endY;
    public Paint paint;
    public int lineWidth= DensityUtils.dpToPx(8.0F);
    public int lineColor=0x300000FF;

    public LineView(Context context) {
        super(context);
        paint=new Paint(Paint.ANTI_ALIAS_FLAG|Paint.DITHER_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(lineWidth);
        paint.setColor(lineColor);
    }

    public void setEndPoint(int x,int y){
        // Unchanged points return early. Otherwise requestLayout is needed because onMeasure
        // depends on the points, and invalidate repaints the line.
        if(endX==x&&endY==y)return;
        this.endX=x;
        this.endY=y;
        requestLayout();
        invalidate();
    }

    public void setStartPoint(int x,int y){
        if(startX==x&&startY==y)return;
        this.startX=x;
        this.startY=y;
        requestLayout();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawLine(startX,startY,endX,endY,paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs. A line from (10,20) to (50,5) measures 40 by 15, and a
        // horizontal line measures zero high.
        int dw=Math.abs(startX-endX);
        int dh=Math.abs(startY-endY);
        setMeasuredDimension(dw,dh);
    }

    /**
     * Colour and width are pushed into paint right away, since onDraw reads only paint.
     */
    public void setLineColor(int color){
        if (lineColor==color)return;
        lineColor=color;
        paint.setColor(lineColor);
        invalidate();
    }

    public void setLineWidth(int width){
        if (lineWidth==width)return;
        this.lineWidth=width;
        paint.setStrokeWidth(lineWidth);
        invalidate();
    }
}
