/*
 * Holds the firmware update screen's views, given ready-made to the constructor. getRoot exposes
 * the window-inset root.
 */
package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Views of the firmware update screen: the two version lines and the update button.
 */
public final class FirmwareUpdateBinding implements ViewBinding {
    public final QMUIWindowInsetLayout root;
    public final QMUIRoundButton actionButton;
    public final AppCompatTextView currentVersion;
    public final AppCompatTextView latestVersion;
    public final QMUITopBarLayout topBar;

    /**
     * currentVersion and latestVersion share a type, so swapping them still compiles. The text
     * view right after actionButton must be the current version.
     */
    public FirmwareUpdateBinding(QMUIWindowInsetLayout root, QMUIRoundButton actionButton, AppCompatTextView currentVersion,
                         AppCompatTextView latestVersion, QMUITopBarLayout topBar) {
        this.root = root;
        this.actionButton = actionButton;
        this.currentVersion = currentVersion;
        this.latestVersion = latestVersion;
        this.topBar = topBar;
    }

    /**
     * Returns the constructor's root unchanged.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
