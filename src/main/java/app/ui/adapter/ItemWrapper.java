/*
 * Pairs a value with an int position, and wrap turns a list of values into such pairs.
 */
package app.ui.adapter;

import java.util.ArrayList;
import java.util.List;

public class ItemWrapper<T> {
    public T data;
    public int position;

    public ItemWrapper(T data, int position) {
        this.data = data;
        this.position = position;
    }
    /**
     * Returns null, not an empty list, when data is null or has no elements, so callers must check
     * before using the result.
     */
    public static <K> List<ItemWrapper> wrap(List<K> data, int offset) {
        List<ItemWrapper> newItems = null;
        int size = 0;
        if (data == null) {
            size = 0;
        } else {
            size = data.size();
        }
        if (size > 0) {
            newItems = new ArrayList<>(size);

            for (K item : data) {
                newItems.add(new ItemWrapper<>(item, offset));
            }
        }
        return newItems;
    }
}
