/*
 * Shows one toast when run, for posting to the main thread from elsewhere. Text is either a
 * string resource id or literal text; AppUtils.showToast does the showing.
 */
package app.base.util;

import android.content.Context;

import app.util.AppUtils;

public class ToastRunnable implements Runnable {
    public Context context;
    public String text;
    public int textId;
    public int duration;

    public ToastRunnable(Context context, String text, int duration) {
        this.context = context;
        this.text = text;
        this.duration = duration;
    }

    public ToastRunnable(Context context, int textId, int duration) {
        this.context = context;
        this.textId = textId;
        this.duration = duration;
    }

    @Override
    public void run() {
        if (text != null) AppUtils.showToast(context, text, duration);
        else AppUtils.showToast(context, textId, duration);
    }
}
