/*
 * The play mark shown on video cells and video albums: a ring with a right-pointing triangle in
 * it, drawn in the paint's colour (white until a colour filter tints it), inset by the given
 * number of pixels from the bounds.
 */
package app.base.graphics;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class VideoIconDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();
    public int inset;

    public VideoIconDrawable(int inset) {
        this.inset = inset;
        paint.setColor(Color.WHITE);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height()) - 2 * inset;
        if (size <= 0) {
            return;
        }
        float cx = b.exactCenterX();
        float cy = b.exactCenterY();
        float r = size / 2f;
        float stroke = Math.max(1f, r / 8f);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawCircle(cx, cy, r - stroke / 2f, paint);
        // The triangle is centred on its centroid, so it looks centred in the ring.
        float t = r * 0.45f;
        path.reset();
        path.moveTo(cx - t / 2f, cy - t);
        path.lineTo(cx + t, cy);
        path.lineTo(cx - t / 2f, cy + t);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
