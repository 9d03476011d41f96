/*
 * Receives the dialog handle plus a button code or an item index.
 */
package c.b.b.a.dialog;

public interface DialogCallback {
    void onAction(DialogHandle handle, int which);
}
