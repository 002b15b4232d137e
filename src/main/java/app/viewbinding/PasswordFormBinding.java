package app.viewbinding;

import android.view.View;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bramemex.xsurenc.widget.PasswordToggleEditText;

import androidx.viewbinding.ViewBinding;

/**
 * Password form views: a top bar, two password fields and a submit button under a window-inset
 * root.
 */
public final class PasswordFormBinding implements ViewBinding {
  /** Same view as submitButton. */
  public final QMUIRoundButton btnAction;
  /** Same view as confirmPasswordInput. */
  public final PasswordToggleEditText etNewPassword;
     public final QMUITopBarLayout topBar;
    public final QMUIWindowInsetLayout root;
    public final PasswordToggleEditText confirmPasswordInput;

  public final QMUIRoundButton submitButton;

    public final PasswordToggleEditText passwordInput;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * passwordInput and confirmPasswordInput share a type. Swapping those two arguments still
   * compiles but puts each view in the other field.
   */
  public PasswordFormBinding( QMUIWindowInsetLayout root, QMUIRoundButton submitButton,
        PasswordToggleEditText passwordInput, PasswordToggleEditText confirmPasswordInput,
        QMUITopBarLayout topBar) {
         this.root = root;
      this.submitButton = submitButton;
    this.passwordInput = passwordInput;
    this.confirmPasswordInput = confirmPasswordInput;
    this.topBar = topBar;
    this.btnAction = this.submitButton;
    this.etNewPassword = this.confirmPasswordInput;
  }
}
