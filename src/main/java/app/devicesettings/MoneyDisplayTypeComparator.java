package app.devicesettings;

import com.bramemex.xsurenc.model.MoneyDisplayType;

import app.image.ImageLoadUtils;

import java.util.Comparator;

/**
 * Orders MoneyDisplayType by moneyIndex. compareNullable decides where null indices sort.
 */
public final class MoneyDisplayTypeComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ImageLoadUtils.compareNullable(((MoneyDisplayType) obj).getMoneyIndex(), ((MoneyDisplayType) obj2).getMoneyIndex());
    }
}
