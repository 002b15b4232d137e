/*
 * Gives typed access to the views of the sign-up layout. inflate builds the layout with no parent
 * and hands its root to the private constructor. The constructor then looks up each view by id
 * under that root and stores it in a public final field. Every lookup runs once, at construction,
 * through FragmentLoginBinding.require, so the fields never change afterwards.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bramemex.xsurenc.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

/**
 * Views of the phone sign-up page (layout fragment_register).
 */
public final class FragmentRegisterBinding implements ViewBinding {
    /**
     * Root of the inflated tree, also returned by getRoot.
     */
    public final QMUIWindowInsetLayout root;
    public final QMUITopBarLayout topBar;
    public final QMUIFrameLayout itemCountryCode;
    public final TextView tvCountryName;
    public final QMUIAlphaImageButton ivCountryNameArrow;
    public final TextView tvCountryCode;
    public final QMUIAlphaImageButton ivCountryCodeArrow;
    public final EditText etMobile;
    public final EditText etCode;
    /** The "get code" button. */
    public final QMUIAlphaTextView btnVerifyCode;
    /** The sign-up button. */
    public final QMUIRoundButton btnRegister;
    public final QMUIAlphaTextView tvRegisterMode;
    /** Privacy consent: its selected state is the "agreed" box. */
    public final QMUISpanTouchFixTextView tvPrivacy;

    /**
     * Runs the lookups in field order; each id is searched under root, so every view must belong
     * to this inflated tree.
     */
    private FragmentRegisterBinding(QMUIWindowInsetLayout root) {
        this.root = root;
        topBar = FragmentLoginBinding.require(root, R.id.topBar);
        itemCountryCode = FragmentLoginBinding.require(root, R.id.item_country_code);
        tvCountryName = FragmentLoginBinding.require(root, R.id.tv_country_name);
        ivCountryNameArrow = FragmentLoginBinding.require(root, R.id.iv_country_name_arrow);
        tvCountryCode = FragmentLoginBinding.require(root, R.id.tv_country_code);
        ivCountryCodeArrow = FragmentLoginBinding.require(root, R.id.iv_country_code_arrow);
        etMobile = FragmentLoginBinding.require(root, R.id.et_mobile);
        etCode = FragmentLoginBinding.require(root, R.id.et_code);
        btnVerifyCode = FragmentLoginBinding.require(root, R.id.btn_verify_code);
        btnRegister = FragmentLoginBinding.require(root, R.id.btn_register);
        tvRegisterMode = FragmentLoginBinding.require(root, R.id.tv_register_mode);
        tvPrivacy = FragmentLoginBinding.require(root, R.id.tv_privacy);
    }

    /**
     * Inflated with a null parent and attach false, so the root comes back unattached for the
     * caller to add. The cast throws ClassCastException if the layout's root element is not a
     * QMUIWindowInsetLayout.
     */
    public static FragmentRegisterBinding inflate(LayoutInflater inflater) {
        return new FragmentRegisterBinding((QMUIWindowInsetLayout) inflater.inflate(R.layout.fragment_register, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
