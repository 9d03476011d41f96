/*
 * A LinearLayout that closes a dialog when the back key is released, then hands every key event on
 * to normal dispatch. Once a callback is set it is used as a BackKeyListener, whose dialog is
 * dismissed only if that dialog's params allow cancelling.
 */
package com.briviren.lib.common.floatdlg;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.LinearLayout;

import c.b.b.a.touch.BackKeyListener;
import c.b.b.a.touch.ConfirmDialog;

public class KeyLinearLayout extends LinearLayout {
    public KeyEventCallback keyEventCallback;

    public KeyLinearLayout(Context context) {
        super(context);
    }

    public KeyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface KeyEventCallback {

    }

    public void setKeyEventCallback(KeyEventCallback keyEventCallback) {
        this.keyEventCallback = keyEventCallback;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (keyEventCallback != null) {
            //返回按钮关闭弹窗
            BackKeyListener backKeyListener = (BackKeyListener) keyEventCallback;
            // All three conditions must hold: the dialog is cancelable, this is the release
            // (ACTION_UP) and not the press, and the key is BACK. So a non-cancelable dialog
            // ignores back.
            if (ConfirmDialog.getParams(backKeyListener.dialog).cancelable
                    && event.getAction() == KeyEvent.ACTION_UP
                    && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                backKeyListener.dialog.dismiss();
            }
        }
        // Default dispatch runs whether or not the dialog was dismissed, so children still see the
        // event.
        return super.dispatchKeyEvent(event);
    }

}
