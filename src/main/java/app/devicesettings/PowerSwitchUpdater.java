/*
 * Receives a QMUIDialog plus period, hour and minute strings, joins the strings into one time tag,
 * and stores it on either the power-on or the power-off item of the owner's AutoSwitchBinding. It
 * then has AutoSwitchFragment save the auto switch settings from that binding and item.
 */
package app.devicesettings;

import app.viewbinding.AutoSwitchBinding;
import com.bramemex.xsurenc.widget.CommonItemView;
import kotlin.Unit;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.internal.Lambda;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public final class PowerSwitchUpdater extends Lambda implements Function7 {
    /**
     * Set at construction: true sends the tag to itemPowerOn, false sends it to itemPowerOff.
     */
    public final boolean powerOn;
    public final AutoSwitchFragment owner;

    public PowerSwitchUpdater(boolean powerOn, AutoSwitchFragment owner) {
        super(7);
        this.powerOn = powerOn;
        this.owner = owner;
    }

    @Override
    public Object invoke(Object dialogValue, Object periodValue, Object hourValue, Object minuteValue, Object periodIndex, Object hourIndex, Object minuteIndex) {
        QMUIDialog dialog = (QMUIDialog) dialogValue;
        String period = (String) periodValue;
        String hour = (String) hourValue;
        String minute = (String) minuteValue;
        ((Number) periodIndex).intValue();
        ((Number) hourIndex).intValue();
        ((Number) minuteIndex).intValue();

        // Example: "AM", "7", "05" gives "AM7:05", the form TimeFormatter.parse reads.
        String timeTag = period + hour + ":" + minute;
        boolean powerOn = this.powerOn;
        if (powerOn) {
            CommonItemView item = AutoSwitchFragment.getAutoSwitchBinding(this.owner).itemPowerOn;
            // The tag must be set before saveAutoSwitchFromViews, which receives this same item.
            item.setTag(timeTag);
            AutoSwitchFragment fragment = this.owner;
            AutoSwitchBinding binding = AutoSwitchFragment.getAutoSwitchBinding(fragment);
            CommonItemView onItem = AutoSwitchFragment.getAutoSwitchBinding(this.owner).itemPowerOn;
            AutoSwitchFragment.saveAutoSwitchFromViews(fragment, binding, onItem);
        } else {
            // Same tag-before-save order as the power-on branch, applied to itemPowerOff.
            CommonItemView item = AutoSwitchFragment.getAutoSwitchBinding(this.owner).itemPowerOff;
            item.setTag(timeTag);
            AutoSwitchFragment fragment = this.owner;
            AutoSwitchBinding binding = AutoSwitchFragment.getAutoSwitchBinding(fragment);
            CommonItemView offItem = AutoSwitchFragment.getAutoSwitchBinding(this.owner).itemPowerOff;
            AutoSwitchFragment.saveAutoSwitchFromViews(fragment, binding, offItem);
        }

        // A Function7 implemented in Java must still return a value, so Unit.INSTANCE is returned.
        Unit unitInstance = Unit.INSTANCE;
        return unitInstance;
    }
}
