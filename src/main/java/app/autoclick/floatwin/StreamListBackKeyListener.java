/*
 * Serves as the key listener of a StreamListWindow's root view, which is made focusable in touch
 * mode so it can receive keys.
 */
package app.autoclick.floatwin;

import android.view.KeyEvent;
import android.view.View;

// 松开返回键时关闭窗口
public class StreamListBackKeyListener implements View.OnKeyListener {
    public final StreamListWindow owner;

    public StreamListBackKeyListener(StreamListWindow owner) {
        this.owner = owner;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            owner.dismiss();
        }
        // Returning true consumes every key, including the back key's ACTION_DOWN, so no key event
        // passes on to other handlers while this view has focus.
        return true;
    }
}
