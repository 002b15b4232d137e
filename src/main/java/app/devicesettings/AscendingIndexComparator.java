/*
 * Casts both arguments to ThemeItem and compares their index through
 * ImageLoadUtils.compareNullable; MoneyDisplayFragment sorts rows with it before saving.
 */
package app.devicesettings;

import java.util.Comparator;

import app.image.ImageLoadUtils;
import app.theme.ThemeItem;

// Orders theme items by index, smallest first.
public final class AscendingIndexComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return ImageLoadUtils.compareNullable(((ThemeItem) first).index, ((ThemeItem) second).index);
    }
}
