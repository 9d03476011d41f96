/*
 * Empty marker type through which callbacks receive the dialog.
 */
package c.b.b.a.dialog;

public interface DialogHandle {
}
