package app.devicesettings;

import app.image.ImageLoadUtils;
import app.theme.ThemeItem;

import java.util.Comparator;

// Orders theme items by money index, highest first
public final class MoneyComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Passing second before first is what makes the order descending.
        return ImageLoadUtils.compareNullable(((ThemeItem) second).index, ((ThemeItem) first).index);
    }
}
