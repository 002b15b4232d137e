package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.appcompat.widget.AppCompatEditText;

import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.widget.ClearableEditText;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.bramemex.xsurenc.widget.PasswordToggleEditText;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

/**
 * Views of the two sign-in layouts the code reads through this one binding class:
 * - the login page (layout fragment_login, built by inflate): the SMS-code form and the password form
 *   share one ConstraintLayout with the login button, which is anchored under whichever form shows;
 * - the e-mail sign-up page (layout fragment_register_email, built by RegisterEmailFragment.createBinding through the 11-view
 *   constructor): btnRegister, rootLayout, etAccount, etVerifyCode, loginContent, topBarLogin and
 *   tvRegisterMode, plus the shared btnVerifyCode, etPassword and tvPrivacy.
 * The fields of the other layout stay null.
 */
public class FragmentLoginBinding implements ViewBinding {
    /** A ScrollView on the login page, a QMUIWindowInsetLayout on the sign-up page. */
    public final View root;
    public final QMUIRoundButton btnLogin;
    public final LinearLayout loginSmsCodeLayout;
    public final LinearLayout loginAccountLayout;
    public final QMUIFrameLayout itemCountryCode;
    public final TextView tvCountryName;
    public final QMUIAlphaImageButton ivCountryNameArrow;
    public final TextView tvCountryCode;
    public final QMUIAlphaImageButton ivCountryCodeArrow;
    public final EditText etPhone;
    public final EditText etCode;
    /** The "get code" button. */
    public final QMUIAlphaTextView btnVerifyCode;
    public final TextView tvNoVerifyCode;
    /** Account field: a phone number or an e-mail address. */
    public final EditText etEmail;
    public final PasswordToggleEditText etPassword;
    public final TextView tvForgetPassword;
    public final TextView tvLoginSmsCodeSwitch;
    public final TextView tvLoginPasswordSwitch;
    public final TextView tvRegisterUsingSmsCode;
    public final TextView tvRegisterUsingEmail;
    /** Privacy consent: its selected state is the "agreed" box. */
    public final QMUISpanTouchFixTextView tvPrivacy;

    // e-mail sign-up page only
    public final QMUIRoundButton btnRegister;
    public final QMUIWindowInsetLayout rootLayout;
    public final ClearableEditText etAccount;
    public final AppCompatEditText etVerifyCode;
    public final LinearLayout loginContent;
    public final QMUITopBarLayout topBarLogin;
    public final QMUIAlphaTextView tvRegisterMode;

    /** The e-mail sign-up page's views, in RegisterEmailFragment.createBinding's order. */
    public FragmentLoginBinding(QMUIWindowInsetLayout root, QMUIRoundButton btnRegister, QMUIAlphaTextView btnVerifyCode,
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
        btnLogin = null;
        loginSmsCodeLayout = null;
        loginAccountLayout = null;
        itemCountryCode = null;
        tvCountryName = null;
        ivCountryNameArrow = null;
        tvCountryCode = null;
        ivCountryCodeArrow = null;
        etPhone = null;
        etCode = null;
        tvNoVerifyCode = null;
        etEmail = null;
        tvForgetPassword = null;
        tvLoginSmsCodeSwitch = null;
        tvLoginPasswordSwitch = null;
        tvRegisterUsingSmsCode = null;
        tvRegisterUsingEmail = null;
    }

    private FragmentLoginBinding(ScrollView root) {
        this.root = root;
        btnLogin = require(root, R.id.btn_login);
        loginSmsCodeLayout = require(root, R.id.login_sms_code_layout);
        loginAccountLayout = require(root, R.id.login_account_layout);
        itemCountryCode = require(root, R.id.item_country_code);
        tvCountryName = require(root, R.id.tv_country_name);
        ivCountryNameArrow = require(root, R.id.iv_country_name_arrow);
        tvCountryCode = require(root, R.id.tv_country_code);
        ivCountryCodeArrow = require(root, R.id.iv_country_code_arrow);
        etPhone = require(root, R.id.et_phone);
        etCode = require(root, R.id.et_code);
        btnVerifyCode = require(root, R.id.btn_verify_code);
        tvNoVerifyCode = require(root, R.id.tv_no_verify_code);
        etEmail = require(root, R.id.et_email);
        etPassword = require(root, R.id.et_password);
        tvForgetPassword = require(root, R.id.tv_forget_password);
        tvLoginSmsCodeSwitch = require(root, R.id.tv_login_sms_code_switch);
        tvLoginPasswordSwitch = require(root, R.id.tv_login_password_switch);
        tvRegisterUsingSmsCode = require(root, R.id.tv_register_using_sms_code);
        tvRegisterUsingEmail = require(root, R.id.tv_register_using_email);
        tvPrivacy = require(root, R.id.tv_privacy);
        btnRegister = null;
        rootLayout = null;
        etAccount = null;
        etVerifyCode = null;
        loginContent = null;
        topBarLogin = null;
        tvRegisterMode = null;
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater) {
        return new FragmentLoginBinding((ScrollView) inflater.inflate(R.layout.fragment_login, null, false));
    }

    static <V extends View> V require(View root, int id) {
        V view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
