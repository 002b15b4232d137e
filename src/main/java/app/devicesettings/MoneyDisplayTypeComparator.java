/*
 * Orders MoneyDisplayType values by moneyIndex, delegating the comparison to
 * ImageLoadUtils.compareNullable.
 */
package app.devicesettings;

import com.bramemex.xsurenc.model.MoneyDisplayType;

import app.image.ImageLoadUtils;

import java.util.Comparator;

public final class MoneyDisplayTypeComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        // Both arguments must be MoneyDisplayType; anything else throws ClassCastException.
        return ImageLoadUtils.compareNullable(((MoneyDisplayType) first).getMoneyIndex(), ((MoneyDisplayType) second).getMoneyIndex());
    }
}
