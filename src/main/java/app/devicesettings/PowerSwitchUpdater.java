package app.devicesettings;

import app.viewbinding.AutoSwitchBinding;
import com.bramemex.xsurenc.widget.CommonItemView;
import kotlin.Unit;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.internal.Lambda;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

/**
 * Dialog callback for a chosen time. powerOn selects whether the power-on or the power-off item
 * gets the time and is saved.
 */
public final class PowerSwitchUpdater extends Lambda implements Function7 {
    public final boolean powerOn;
    public final AutoSwitchFragment owner;

    public PowerSwitchUpdater(boolean powerOn, AutoSwitchFragment owner) {
        super(7);
        this.powerOn = powerOn;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5, Object p6, Object p7) {
        QMUIDialog dialog = (QMUIDialog) p1;
        String hourStr = (String) p2;
        String minuteStr = (String) p3;
        // The last three arguments are only cast; a non-Number in any of them throws
        // ClassCastException.
        String ampm = (String) p4;
        ((Number) p5).intValue();
        ((Number) p6).intValue();
        ((Number) p7).intValue();

        // Example: "08", "30", "PM" gives "0830:PM". The colon goes before the AM/PM part, not
        // between hour and minute.
        String timeTag = hourStr + minuteStr + ":" + ampm;
        boolean isSelected = this.powerOn;
        if (isSelected) {
            CommonItemView item = AutoSwitchFragment.getAutoSwitchBinding(this.owner).itemPowerOn;
            // The tag must be set before saveAutoSwitchFromViews, which receives this same item.
            item.setTag(timeTag);
            AutoSwitchFragment fragment = this.owner;
            AutoSwitchBinding binding = AutoSwitchFragment.getAutoSwitchBinding(fragment);
            CommonItemView onItem = AutoSwitchFragment.getAutoSwitchBinding(this.owner).itemPowerOn;
            AutoSwitchFragment.saveAutoSwitchFromViews(fragment, binding, onItem);
        } else {
            CommonItemView item = AutoSwitchFragment.getAutoSwitchBinding(this.owner).itemPowerOff;
            item.setTag(timeTag);
            AutoSwitchFragment fragment = this.owner;
            AutoSwitchBinding binding = AutoSwitchFragment.getAutoSwitchBinding(fragment);
            CommonItemView offItem = AutoSwitchFragment.getAutoSwitchBinding(this.owner).itemPowerOff;
            AutoSwitchFragment.saveAutoSwitchFromViews(fragment, binding, offItem);
        }

        Unit unitInstance = Unit.INSTANCE;
        return unitInstance;
    }
}
