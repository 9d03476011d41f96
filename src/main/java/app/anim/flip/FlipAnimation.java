/*
 * Turns a view in 3D using an android.graphics.Camera. Each frame interpolates the angle from
 * fromDegrees to toDegrees, moves the camera along z by depth and rotates around the pivot. In the
 * normal path it also fades alpha. initialize must run first because it creates the camera. After
 * stopAnimation, later frames take a second path that always turns about Y, applies zOffset as the
 * camera location and leaves alpha alone.
 */
package app.anim.flip;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class FlipAnimation extends Animation {
    public Camera camera;
    public final float depth;
    public final float fromDegrees;
    public final float pivotX;
    public final float pivotY;
    public final boolean reverse;
    public final boolean rotateAroundY;
    public boolean stopped = false;
    public final float toDegrees;
    public int zOffset = 0;

    public FlipAnimation(float fromDegrees, float toDegrees, float pivotX, float pivotY, float depth, boolean reverse, boolean rotateAroundY, int zOffset) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
        this.depth = depth;
        this.reverse = reverse;
        this.rotateAroundY = rotateAroundY;
        this.zOffset = zOffset;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.camera = new Camera();
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation transformation) {
        if (!this.stopped) {
            float degrees = this.fromDegrees;
            // Going from 0 to 90 degrees, a time of 0.5 gives 45.
            float angle = degrees + ((this.toDegrees - degrees) * interpolatedTime);
            float cx = this.pivotX;
            float cy = this.pivotY;
            Camera camera = this.camera;
            Matrix matrix = transformation.getMatrix();
            // Saving and restoring keep each frame's translate and rotate from adding up on the
            // same camera.
            camera.save();
            if (this.reverse) {
                // Reverse moves out from z 0 to depth; forward starts at depth and comes in to 0.
                camera.translate(0.0f, 0.0f, this.depth * interpolatedTime);
            } else {
                camera.translate(0.0f, 0.0f, (1.0f - interpolatedTime) * this.depth);
            }
            if (this.rotateAroundY) {
                camera.rotateY(angle);
            } else {
                camera.rotateX(angle);
            }
            camera.getMatrix(matrix);
            camera.restore();
            if (!this.reverse) {
                // Forward fades in from 0.2 to 1.0; reverse fades only from 1.0 down to 0.8.
                transformation.setAlpha((interpolatedTime * 0.8f) + 0.2f);
            } else {
                transformation.setAlpha(1.0f - (interpolatedTime * 0.2f));
            }
            // Moving the pivot to the origin and back makes the turn happen around (pivotX,
            // pivotY) rather than the view's top-left corner.
            matrix.preTranslate(-cx, -cy);
            matrix.postTranslate(cx, cy);
            return;
        }
        float degrees = this.fromDegrees;
        float angle = degrees + ((this.toDegrees - degrees) * interpolatedTime);
        float cx = this.pivotX;
        float cy = this.pivotY;
        Camera camera = this.camera;
        Matrix matrix = transformation.getMatrix();
        // A zOffset of 0 leaves the camera location unchanged.
        if (this.zOffset != 0) {
            camera.setLocation(0.0f, 0.0f, this.zOffset);
        }
        camera.save();
        camera.translate(0.0f, 0.0f, this.reverse ? this.depth * interpolatedTime : (1.0f - interpolatedTime) * this.depth);
        // This path ignores rotateAroundY and always turns about Y.
        camera.rotateY(angle);
        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(-cx, -cy);
        matrix.postTranslate(cx, cy);
    }

    public void stopAnimation() {
        this.stopped = true;
    }
}
