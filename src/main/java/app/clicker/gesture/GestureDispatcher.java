/*
 * Process-wide holder for the AccessibilityService that gestures go through. The service field
 * must be assigned before dispatch can send anything. GestureDispatcherHolder's static field
 * creates the single instance when that holder class is first used.
 */
package app.clicker.gesture;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.GestureDescription;
import android.os.Build;
import android.os.Handler;

public class GestureDispatcher {
    public AccessibilityService service;

    private GestureDispatcher() {
    }

    public static class GestureDispatcherHolder {
        public static final GestureDispatcher INSTANCE = new GestureDispatcher();
    }

    /**
     * Returns the service's own dispatchGesture result, passing callback and handler through;
     * returns false while no service is set.
     */
    public final boolean dispatch(GestureDescription gesture, AccessibilityService.GestureResultCallback callback,
            Handler handler) {
        int apiLevel = Build.VERSION.SDK_INT;
        AccessibilityService svc = service;
        if (svc != null) {
            return svc.dispatchGesture(gesture, callback, handler);
        }
        return false;
    }

    public void reset() {
    }
}
