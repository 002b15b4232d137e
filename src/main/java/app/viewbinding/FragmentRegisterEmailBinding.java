package app.viewbinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

import com.bramemex.xsurenc.widget.ClearableEditText;
import com.bramemex.xsurenc.widget.PasswordToggleEditText;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

/**
 * Views of the e-mail sign-up page (layout 0x7f0d005e), looked up by LoginFragment2.createBinding.
 */
public final class FragmentRegisterEmailBinding implements ViewBinding {
    public final QMUIWindowInsetLayout root;
    public final QMUIRoundButton btnRegister;
    public final QMUIAlphaTextView btnVerifyCode;
    public final QMUIWindowInsetLayout rootLayout;
    public final ClearableEditText etAccount;
    public final PasswordToggleEditText etPassword;
    public final AppCompatEditText etVerifyCode;
    public final LinearLayout loginContent;
    public final QMUITopBarLayout topBarLogin;
    /** Privacy consent: its selected state is the "agreed" box. */
    public final QMUISpanTouchFixTextView tvPrivacy;
    public final QMUIAlphaTextView tvRegisterMode;

    public FragmentRegisterEmailBinding(QMUIWindowInsetLayout root, QMUIRoundButton btnRegister, QMUIAlphaTextView btnVerifyCode,
            QMUIWindowInsetLayout rootLayout, ClearableEditText etAccount, PasswordToggleEditText etPassword,
            AppCompatEditText etVerifyCode, LinearLayout loginContent, QMUITopBarLayout topBarLogin,
            QMUISpanTouchFixTextView tvPrivacy, QMUIAlphaTextView tvRegisterMode) {
        this.root = root;
        this.btnRegister = btnRegister;
        this.btnVerifyCode = btnVerifyCode;
        this.rootLayout = rootLayout;
        this.etAccount = etAccount;
        this.etPassword = etPassword;
        this.etVerifyCode = etVerifyCode;
        this.loginContent = loginContent;
        this.topBarLogin = topBarLogin;
        this.tvPrivacy = tvPrivacy;
        this.tvRegisterMode = tvRegisterMode;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
