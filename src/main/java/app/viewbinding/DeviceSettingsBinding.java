/*
 * Holds the device settings screen's views, passed in ready-made through the constructor. getRoot
 * returns the window-inset root that contains the rest.
 */
package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.bramemex.xsurenc.widget.group.QMUIGroupListView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Views of the N1 device settings screen: device picture and name, the settings rows and the
 * unbind button.
 */
public final class DeviceSettingsBinding implements ViewBinding {
    public final QMUIWindowInsetLayout root;
    public final QMUIRoundButton btnUnbind;
    /**
     * The settings rows are not fields of this binding, so code reaches them through this list
     * view.
     */
    public final QMUIGroupListView groupListView;
    public final AppCompatImageView imageView;
    public final QMUITopBarLayout topBar;
    public final AppCompatTextView deviceName;

    /**
     * deviceName comes last, out of alphabetical order. Each argument has a distinct type, so a
     * swapped pair fails to compile.
     */
    public DeviceSettingsBinding(QMUIWindowInsetLayout root, QMUIRoundButton btnUnbind, QMUIGroupListView groupListView,
                                 AppCompatImageView imageView, QMUITopBarLayout topBar, AppCompatTextView deviceName) {
        this.root = root;
        this.btnUnbind = btnUnbind;
        this.groupListView = groupListView;
        this.imageView = imageView;
        this.topBar = topBar;
        this.deviceName = deviceName;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
