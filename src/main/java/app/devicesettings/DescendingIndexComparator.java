/*
 * Swaps the arguments given to ImageLoadUtils.compareNullable to reverse the order;
 * MoneyDisplayFragment uses it to list rows when the screen opens.
 */
package app.devicesettings;

import java.util.Comparator;

import app.image.ImageLoadUtils;
import app.theme.ThemeItem;

// Orders theme items by index, largest first.
public final class DescendingIndexComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ImageLoadUtils.compareNullable(((ThemeItem) second).index, ((ThemeItem) first).index);
    }
}
