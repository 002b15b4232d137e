/*
 * Bundles a sign-in style form: an inset root, a top bar, account and password inputs, two round
 * buttons, an agreement text and a link text. The caller supplies every view in constructor order,
 * and the fields expose them unchanged. getRoot returns the inset root.
 */
package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.bramemex.xsurenc.widget.PasswordToggleEditText;

import androidx.viewbinding.ViewBinding;

public final class LoginFormBinding implements ViewBinding {
 public final QMUITopBarLayout topBar;
        public final QMUIWindowInsetLayout root;

  public final PasswordToggleEditText passwordInput;

  public final QMUIRoundButton primaryButton;

  public final AppCompatEditText accountInput;

  public final QMUISpanTouchFixTextView agreementText;

  public final AppCompatTextView linkText;

  public final QMUIRoundButton secondaryButton;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * There are eight positional arguments. primaryButton and secondaryButton share a type, so
   * swapping them at a call site still compiles but crosses the two buttons.
   */
  public LoginFormBinding( QMUIWindowInsetLayout root, QMUIRoundButton primaryButton,
        QMUIRoundButton secondaryButton, AppCompatEditText accountInput,
        PasswordToggleEditText passwordInput, QMUITopBarLayout topBar,
        QMUISpanTouchFixTextView agreementText, AppCompatTextView linkText) {
        this.root = root;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.accountInput = accountInput;
    this.passwordInput = passwordInput;
    this.topBar = topBar;
    this.agreementText = agreementText;
    this.linkText = linkText;
  }
}
