/*
 * Orders PackageItems so unselected ones come first and selected ones last; items with the same
 * selected value compare equal, so a stable sort keeps their order.
 */
package app.clicker.boost;

import app.boost.model.PackageItem;

import java.util.Comparator;

public class ProcessItemComparator implements Comparator {
    public ProcessItemComparator(ProcessLoader processLoader) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        PackageItem first = (PackageItem) o1;
        PackageItem second = (PackageItem) o2;
        if (first.selected && !second.selected) {
            return 1;
        } else if (!first.selected && second.selected) {
            return -1;
        } else {
            return 0;
        }
    }
}
