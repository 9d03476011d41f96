/*
 * Holds the ConfirmDialog whose root view registers it as its key-event callback.
 */
package c.b.b.a.touch;

import com.briviren.lib.common.floatdlg.KeyLinearLayout;

public class BackKeyListener implements KeyLinearLayout.KeyEventCallback {

    public final ConfirmDialog dialog;

    public BackKeyListener(ConfirmDialog fmDialog) {
        this.dialog = fmDialog;
    }
}
