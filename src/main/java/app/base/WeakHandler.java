/*
 * A handler that delivers each message to a callback it holds only weakly, dropping the message
 * once that callback has been collected.
 */
package app.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that forwards messages to a weakly held callback, so the callback can be collected.
 */
public class WeakHandler<T extends Handler.Callback> extends Handler {

    /**
     * Public and non-final, so it can be replaced; handleMessage reads it afresh for each message.
     */
    public WeakReference<T> callbackRef;

    public WeakHandler(T callback) {
        // Defaults to the main looper, so handleMessage runs on the main thread.
        super(Looper.getMainLooper());
        this.callbackRef = new WeakReference<>(callback);
    }

    public WeakHandler(T callback, Looper looper) {
        super(looper);
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        T callback = this.callbackRef.get();
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

}
