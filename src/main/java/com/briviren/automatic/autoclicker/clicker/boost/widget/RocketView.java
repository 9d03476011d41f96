/*
 * Plays a fixed three-second rocket launch on a custom view. start() records a wall-clock start
 * time and runs an Animation whose only job is to call invalidate() on every frame. onDraw then
 * derives every position, scale and alpha from the milliseconds elapsed since that start. The
 * rocket grows and fades in, rises by travelDistance, and holds while a flame flickers beneath it,
 * then leaves quickly; clouds widen and fade along a circular profile. Geometry is fixed in the
 * first onSizeChanged, and release() must come last because it recycles the bitmaps that onDraw
 * reads.
 */
package com.briviren.automatic.autoclicker.clicker.boost.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.base.util.DensityUtils;

import com.briviren.automatic.autoclicker.clicker.R;

import java.util.Random;

public class RocketView extends View {
    public boolean sizeReady=false;
    public Bitmap rocketBitmap;
    public Matrix matrix;
    public Camera camera;
    public int rocketHeight;
    public int rocketWidth;
    public long startTime;
    public long duration=3000;//总共动画时长
    public long riseStart=0;//原点开始升起的时间
    public long fadeInTime=300;//渐变时长
    public long cloudStart=1100;//火箭上升结束、云层开始下移的时间
    public long flameEnd=1800;//火焰小幅抖动结束时间
    public long cloudEnd=2000;//云彩停止绘制时间
    public long descendStart=2800;//火箭开始飞出的时间
    public long descendEnd=2850;//火箭飞出结束
    public float travelDistance;//火箭上升的距离

    public InvalidateAnimation animation;
    public int viewWidth;
    public int viewHeight;
    public float rocketY;
    public int halfWidth;
    public Paint cloudPaint;
    public Bitmap cloudBitmap;
    public Rect cloudSrc;
    public RectF cloudRect;
    /**
     * rocketY as it was on the previous frame; the flame is drawn only when this equals the
     * current rocketY, which happens once the rocket stops moving.
     */
    public float lastY=0;
    public boolean stopped=false;
    public Bitmap fireBitmap;
    public Rect fireSrc;
    public Paint firePaint;
    public Paint rocketPaint;
    public RectF fireRect;


    public RocketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rocketBitmap= BitmapFactory.decodeResource(getResources(), R.drawable.boost_rocket);
        cloudBitmap= BitmapFactory.decodeResource(getResources(),R.drawable.boost_cloud);
        fireBitmap=BitmapFactory.decodeResource(getResources(),R.drawable.boost_fire);
        animation=new InvalidateAnimation();
        matrix = new Matrix();
        camera = new Camera();
        camera.save();
        rocketHeight=rocketBitmap.getHeight();
        rocketWidth=rocketBitmap.getWidth();

        cloudPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        cloudPaint.setDither(true);
        cloudSrc=new Rect(0, 0,cloudBitmap.getWidth(), cloudBitmap.getHeight());

        firePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        firePaint.setDither(true);
        rocketPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        rocketPaint.setDither(true);
        fireSrc=new Rect(0, 0, fireBitmap.getWidth(), fireBitmap.getHeight());
        stopped=false;
        sizeReady=false;
    }

    /**
     * Ignores interpolatedTime and the transformation; its only effect is to invalidate the view
     * on each frame, so redraws stop once the 3000 ms set in start() have run out.
     */
    public class InvalidateAnimation extends Animation{
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            invalidate();
        }
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size counts; later size changes keep the geometry and rects computed
        // here.
        if(sizeReady){
            return;
        }
        sizeReady=true;
        viewWidth=w;
        viewHeight=h;
        halfWidth= viewWidth/2;
        // Integer division of ints: a 1000 px view with a 200 px rocket gives a 400 px rise,
        // moving the rocket's top from 800 to 400 so it ends vertically centred.
        travelDistance= (viewHeight -rocketHeight)/2;
        // rocketY starts at the bottom edge and later tracks viewHeight minus the rise; the flame
        // and clouds are positioned from it.
        rocketY=viewHeight;

        // Cloud and flame rects start centred and resting on the bottom edge; onDraw later
        // rewrites the cloud's edges and the flame's top and bottom.
        cloudRect=new RectF((viewWidth-cloudBitmap.getWidth())/2f, viewHeight -cloudBitmap.getHeight()
        , (viewWidth+cloudBitmap.getWidth())/2f, viewHeight);

        fireRect=new RectF((viewWidth- fireBitmap.getWidth())/2,viewHeight- fireBitmap.getHeight()
        , (viewWidth+ fireBitmap.getWidth())/2f, viewHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn after release() or before a size is known, because the rects only exist
        // after onSizeChanged.
        if(stopped||!sizeReady){
            return;
        }
        // startTime stays 0 until start() is called, so no rocket is drawn before then.
        if (rocketBitmap != null&&!rocketBitmap.isRecycled()&&startTime!=0) {
            float scale=1f;
            long animTime=getAnimTime();
            camera.save();
            // riseStart is 0, so the first 300 ms take the fade-in branch and every later frame
            // takes one of the motion branches.
            if(animTime<riseStart||animTime>=fadeInTime){
                if (animTime < cloudStart) {//上升阶段
                    // Linear rise over 800 ms: at 700 ms the offset is 400/800, half of
                    // travelDistance, and rocketY drops by the same amount.
                    float translate=travelDistance*((animTime-fadeInTime)/Float.valueOf(cloudStart-fadeInTime));
                    camera.translate(0, translate,0);
                    rocketY =viewHeight-translate;
                } else if(animTime >= descendStart){//飞出阶段
                    // The exit moves one more travelDistance every 50 ms and is not clamped, so
                    // the offset keeps growing after 2850 ms; rocketY keeps its held value.
                    float disMove=(descendEnd -descendStart);
                    float translate= travelDistance *((animTime-descendStart)/Float.valueOf(disMove));
                    camera.translate(0, translate+ travelDistance,0);
                }else{
                    camera.translate(0, travelDistance,0);
                    rocketY =viewHeight- travelDistance;
                }
            }else {//渐变过程
                // At 150 ms the fraction is 0.5, giving scale 0.8 and alpha 127; later phases keep
                // the last alpha set here.
                scale=0.6f+0.4f*((animTime-riseStart)/Float.valueOf(fadeInTime-riseStart));
                int alpha= (int) ((animTime-riseStart)/Float.valueOf(fadeInTime-riseStart)*255);
                rocketPaint.setAlpha(alpha);
            }
            camera.getMatrix(matrix);
            // Restoring right after reading the matrix discards this frame's translate, so offsets
            // never accumulate across frames.
            camera.restore();
            // Moving to the scaled centre before the camera transform and back after it makes the
            // transform act about the bitmap's centre.
            matrix.preTranslate(-rocketWidth*scale/2, -rocketHeight*scale/2);
            matrix.postTranslate(rocketWidth*scale/2, rocketHeight*scale/2);
            if(scale!=1.0f){
                matrix.preScale(scale, scale);
            }
            float left=(viewWidth-rocketWidth*scale)/2f;
            // At scale 1 the top is viewHeight - rocketHeight, so the unmoved rocket sits on the
            // bottom edge; the canvas is translated back and the matrix reset so the clouds and
            // the next frame start clean.
            float top=viewHeight-rocketHeight*(1+scale)/2f;
            canvas.translate(left,top);
            canvas.drawBitmap(rocketBitmap,matrix,rocketPaint);
            canvas.translate(-left,-top);
            matrix.reset();
        }
        long animTime=getAnimTime();
        if(cloudBitmap!=null&&!cloudBitmap.isRecycled()){
            float distance;
            float itemDis;
            float speed;
            double angle;
            // Alpha is a triangle over 300–2800 ms that peaks at 1550 ms; at 925 ms,
            // |925-1550|·2/2500 = 0.5, which gives alpha 127.
            if((animTime>=fadeInTime)&&(animTime<=descendStart)){//云层透明度先渐显后渐隐
                float disMove=descendStart-fadeInTime;
                int alpha= (int) ((1-Math.abs(animTime-(fadeInTime+disMove/2f))*2/disMove)*255);
                cloudPaint.setAlpha(alpha);
                // rocketY stays unchanged between frames only after the rise, so the flame shows
                // from just after 1100 ms until 2800 ms.
                if(lastY ==rocketY){//只在火箭位置不变时绘制火焰效果

                    fireRect.top= rocketY;
                    if((animTime>cloudStart)&&(animTime<flameEnd)){
                        // Each frame adds a fresh random length, 10–14 px until flameEnd and 15–34
                        // px afterwards, which produces the flicker.
                        fireRect.bottom=fireRect.top+fireSrc.height()+new Random().nextInt(5)+10;
                    }else{
                        fireRect.bottom=fireRect.top+fireSrc.height()+new Random().nextInt(20)+15;
                    }
                    canvas.drawBitmap(fireBitmap,fireSrc,fireRect,firePaint);
                }
            }
            if((animTime>=fadeInTime)&&(animTime<=cloudStart)){//上升阶段，云层随火箭升起
                float disMove=cloudStart-fadeInTime;
                distance= travelDistance *((animTime-fadeInTime)/Float.valueOf(disMove));
                // During the rise the cloud top follows the same linear offset, 7 dp lower; speed
                // is the offset from the circle's centre that sets the cloud's width.
                cloudRect.top= viewHeight -distance-DensityUtils.dpToPx(7);
                itemDis=halfWidth- rocketY;
                speed=itemDis+DensityUtils.dpToPx(2);
            }else if((animTime>cloudStart)&&(animTime<cloudEnd)){//火箭停留阶段，云层向下移动
                float disMove=cloudEnd-cloudStart;
                distance= travelDistance *((animTime-cloudStart)/Float.valueOf(disMove));
                // Until 2000 ms the cloud top slides down from rocketY by up to travelDistance
                // over 900 ms.
                cloudRect.top=distance+ rocketY;
                itemDis=halfWidth-(cloudRect.top+DensityUtils.dpToPx(5));
                speed=itemDis;
            }else{
                // No cloud is drawn outside both windows, but lastY must still advance so the
                // flame check compares consecutive frames.
                lastY =rocketY;
                return;
            }
            //按半径为半个视图宽度的圆计算云层的半宽
            angle= Math.acos(speed/halfWidth)*180/Math.PI;
            // sin(acos(s/r))·r equals √(r²−s²), the half-chord at offset s; with halfWidth 500 and
            // speed 300 the cloud is 800 px wide.
            float disHalf= (float) (Math.sin(angle*Math.PI/180)*halfWidth);
            cloudRect.left=viewWidth/2-disHalf;
            cloudRect.right=viewWidth/2+disHalf;
            canvas.drawBitmap(cloudBitmap, cloudSrc, cloudRect,cloudPaint);
            lastY =rocketY;
        }
    }


    private long getAnimTime(){
        // Every phase is driven by the wall clock, not by the animation's interpolated time.
        return System.currentTimeMillis()-startTime;
    }

    public void release(){
        // Setting stopped first makes onDraw return before it touches the recycled bitmaps;
        // because stopped is never cleared, calling start() afterwards draws nothing.
        stopped=true;
        clearAnimation();
        if(rocketBitmap!=null){
            rocketBitmap.recycle();
        }
        if(cloudBitmap!=null){
            cloudBitmap.recycle();
        }
        if(fireBitmap!=null){
            fireBitmap.recycle();
        }
    }

    public void start(){
        // The duration only bounds how long frames are requested; phase timings come from
        // startTime.
        animation.setDuration(duration);
        startTime=System.currentTimeMillis();
        startAnimation(animation);
    }

}
