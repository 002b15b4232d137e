/*
 * Holds the views of the hidden settings page for direct access. The constructor keeps each
 * argument in the final field of the same name, and getRoot returns the QMUIWindowInsetLayout
 * root.
 */
package viewbinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.bramemex.xsurenc.widget.CommonItemView;
import com.google.android.material.textfield.TextInputEditText;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUILinkTextView;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

/**
 * Views of the hidden settings page (server host, test mode, phone UUID), layout fragment_hidden_settings.
 */
public final class SettingsBinding implements ViewBinding {
    public final QMUIWindowInsetLayout root;
    public final QMUIRoundButton btnSave;
    /**
     * A TextInputEditText, so the host text is read through getText() as an Editable, not a
     * String.
     */
    public final TextInputEditText hostInput;
    public final CommonItemView testModeItem;
    public final QMUILinkTextView linkText;
    public final QMUITopBarLayout topBar;
    /**
     * A QMUISpanTouchFixTextView, the QMUI text view meant for spans that take touches, so
     * clickable spans in it can react to taps.
     */
    public final QMUISpanTouchFixTextView phoneUuidText;

    public SettingsBinding(QMUIWindowInsetLayout root, QMUIRoundButton btnSave, TextInputEditText hostInput,
                           CommonItemView testModeItem, QMUILinkTextView linkText, QMUITopBarLayout topBar,
                           QMUISpanTouchFixTextView phoneUuidText) {
        this.root = root;
        this.btnSave = btnSave;
        this.hostInput = hostInput;
        this.testModeItem = testModeItem;
        this.linkText = linkText;
        this.topBar = topBar;
        this.phoneUuidText = phoneUuidText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
