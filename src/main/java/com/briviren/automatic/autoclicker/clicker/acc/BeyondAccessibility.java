/*
 * Accessibility service that hands itself to the shared GestureDispatcher when connected and
 * clears that reference on interrupt. Every accessibility event tells the dispatcher to finish its
 * gestures. The other overrides only log or defer to the superclass.
 */
package com.briviren.automatic.autoclicker.clicker.acc;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.accessibility.AccessibilityEvent;

import app.clicker.gesture.GestureDispatcher;
import app.util.AppUtils;

public class BeyondAccessibility extends AccessibilityService {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.logDebug("");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppUtils.logDebug("");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onServiceConnected() {
        super.onServiceConnected();
        AppUtils.logDebug("");
        // Stored on the dispatcher singleton so that gesture code elsewhere can dispatch through
        // this connected service.
        GestureDispatcher.GestureDispatcherHolder.INSTANCE.service = this;
    }

    @Override
    public boolean onGesture(int gestureId) {
        return super.onGesture(gestureId);
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        return super.onKeyEvent(event);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Events of every type trigger this; the event itself is never inspected.
        GestureDispatcher.GestureDispatcherHolder.INSTANCE.finishGestures();
    }

    @Override
    public void onInterrupt() {
        AppUtils.logDebug("");
        GestureDispatcher.GestureDispatcherHolder.INSTANCE.service = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppUtils.logDebug("");
    }
}
