/*
 * Process-wide holder for the AccessibilityService that gestures go through. The service field
 * must be assigned before dispatch can send anything. GestureDispatcherHolder's static field
 * creates the single instance when that holder class is first used. The gesture in flight is kept
 * until the system reports it; finishGestures completes it once its strokes are over, should that
 * report not come.
 */
package app.clicker.gesture;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.os.Handler;
import android.os.SystemClock;

public class GestureDispatcher {
    public AccessibilityService service;
    public GestureDescription pendingGesture;
    public AccessibilityService.GestureResultCallback pendingCallback;
    /**
     * Uptime at which the pending gesture's last stroke ends.
     */
    public long pendingEnd;

    private GestureDispatcher() {
    }

    public static class GestureDispatcherHolder {
        public static final GestureDispatcher INSTANCE = new GestureDispatcher();
    }

    /**
     * Returns the service's own dispatchGesture result, passing handler through and reporting to
     * callback; returns false while no service is set.
     */
    public final boolean dispatch(GestureDescription gesture, final AccessibilityService.GestureResultCallback callback,
            Handler handler) {
        AccessibilityService svc = service;
        if (svc != null) {
            long duration = 0;
            for (int i = 0; i < gesture.getStrokeCount(); i++) {
                GestureDescription.StrokeDescription stroke = gesture.getStroke(i);
                duration = Math.max(duration, stroke.getStartTime() + stroke.getDuration());
            }
            pendingGesture = gesture;
            pendingCallback = callback;
            pendingEnd = SystemClock.uptimeMillis() + duration;
            boolean sent = svc.dispatchGesture(gesture, new AccessibilityService.GestureResultCallback() {
                @Override
                public void onCompleted(GestureDescription gestureDescription) {
                    // Only the gesture still pending is reported, so a gesture that
                    // finishGestures already completed is not reported twice.
                    if (pendingCallback == callback) {
                        reset();
                        callback.onCompleted(gestureDescription);
                    }
                }

                @Override
                public void onCancelled(GestureDescription gestureDescription) {
                    if (pendingCallback == callback) {
                        reset();
                        callback.onCancelled(gestureDescription);
                    }
                }
            }, handler);
            if (!sent) {
                reset();
            }
            return sent;
        }
        return false;
    }

    /**
     * Completes the pending gesture when its strokes are over and the system has not reported it.
     */
    public void finishGestures() {
        AccessibilityService.GestureResultCallback callback = pendingCallback;
        if (callback != null && SystemClock.uptimeMillis() >= pendingEnd) {
            GestureDescription gesture = pendingGesture;
            reset();
            callback.onCompleted(gesture);
        }
    }

    /**
     * Forgets the pending gesture, so whatever the system reports for it later goes nowhere.
     */
    public void reset() {
        pendingGesture = null;
        pendingCallback = null;
    }
}
