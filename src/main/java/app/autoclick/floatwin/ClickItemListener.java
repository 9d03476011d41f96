/*
 * Callbacks for a GestureTask being added, or being changed with a removal flag.
 */
package app.autoclick.floatwin;

public interface ClickItemListener {
    void onItemAdded(GestureTask listItem);

    void onItemChanged(GestureTask listItem, boolean remove);
}
