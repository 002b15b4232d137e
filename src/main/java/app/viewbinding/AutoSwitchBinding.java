/*
 * Holds ready-made view references for the auto on/off schedule screen. It does no lookups itself:
 * the caller passes every view to the constructor, and getRoot hands back the window-inset root
 * for the screen to show.
 */
package app.viewbinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.bramemex.xsurenc.widget.CheckItemView;
import com.bramemex.xsurenc.widget.CommonItemView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

/**
 * Views of the auto on/off schedule screen: main switch, "every day" switch, the seven day rows
 * (children of weekList), and the on and off time rows.
 */
public final class AutoSwitchBinding implements ViewBinding {
    public final QMUIWindowInsetLayout root;
    /**
     * The seven day rows are CheckItemViews. The main switch, select-all and both time rows are
     * CommonItemViews.
     */
    public final CheckItemView itemFriday;
    public final CommonItemView itemMainSwitch;
    public final CheckItemView itemMonday;
    public final CommonItemView itemPowerOff;
    public final CommonItemView itemPowerOn;
    public final CheckItemView itemSaturday;
    public final CommonItemView itemSelectAll;
    public final CheckItemView itemSunday;
    public final CheckItemView itemThursday;
    public final CheckItemView itemTuesday;
    public final CheckItemView itemWednesday;
    public final QMUITopBarLayout topBar;
    public final QMUILinearLayout weekList;

    /**
     * After root, the parameters follow alphabetical field order, not screen order. Many share a
     * type, such as the seven day rows, so passing two of them in swapped positions still
     * compiles.
     */
    public AutoSwitchBinding(QMUIWindowInsetLayout root, CheckItemView itemFriday, CommonItemView itemMainSwitch,
                             CheckItemView itemMonday, CommonItemView itemPowerOff, CommonItemView itemPowerOn,
                             CheckItemView itemSaturday, CommonItemView itemSelectAll, CheckItemView itemSunday,
                             CheckItemView itemThursday, CheckItemView itemTuesday, CheckItemView itemWednesday,
                             QMUITopBarLayout topBar, QMUILinearLayout weekList) {
        this.root = root;
        this.itemFriday = itemFriday;
        this.itemMainSwitch = itemMainSwitch;
        this.itemMonday = itemMonday;
        this.itemPowerOff = itemPowerOff;
        this.itemPowerOn = itemPowerOn;
        this.itemSaturday = itemSaturday;
        this.itemSelectAll = itemSelectAll;
        this.itemSunday = itemSunday;
        this.itemThursday = itemThursday;
        this.itemTuesday = itemTuesday;
        this.itemWednesday = itemWednesday;
        this.topBar = topBar;
        this.weekList = weekList;
    }

    /**
     * Part of the ViewBinding contract: returns the root given to the constructor, the view
     * attached as the screen's content.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
