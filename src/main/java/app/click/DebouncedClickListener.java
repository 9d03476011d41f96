/*
 * Lets only the first click through until the clicked view's message queue runs resetTask; the
 * gate is one static flag, so it is shared by every listener and every view.
 */
package app.click;

import android.view.View;

/**
 * 点击防抖动
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    public static boolean enabled = true;
    public static final Runnable resetTask = ClickGateReset.INSTANCE;

    public abstract void onDebouncedClick(View view);

    @Override
    public final void onClick(View v) {
        if (enabled) {
            enabled = false;
            // 在下一次消息循环时重新开启点击
            v.post(resetTask);

            onDebouncedClick(v);
        }
    }
}
