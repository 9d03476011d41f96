/*
 * Dismisses the owning StreamListWindow on any click of the view it is attached to.
 */
package app.autoclick.floatwin;

import android.view.View;

/**
 * 点击事件监听器，点击时触发列表窗口的关闭方法。
 */
public class DismissClickListener implements View.OnClickListener {

    public final StreamListWindow owner;

    public DismissClickListener(StreamListWindow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
