/*
 * Holds a password form's views: an inset root, a top bar, an action button and two password
 * toggle inputs. The views arrive ready-made through the constructor and are exposed as final
 * fields, and getRoot returns the inset root.
 */
package app.viewbinding;

import android.view.View;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bramemex.xsurenc.widget.PasswordToggleEditText;

import androidx.viewbinding.ViewBinding;

public final class PasswordFormBinding implements ViewBinding {
     public final QMUITopBarLayout topBar;
    public final QMUIWindowInsetLayout root;
    /**
     * Set from the fourth constructor argument, after passwordInput in the third.
     */
    public final PasswordToggleEditText etNewPassword;

  public final QMUIRoundButton btnAction;

    public final PasswordToggleEditText passwordInput;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * passwordInput and etNewPassword share a type. Swapping those two arguments still
   * compiles but puts each view in the other field.
   */
  public PasswordFormBinding( QMUIWindowInsetLayout root, QMUIRoundButton btnAction,
        PasswordToggleEditText passwordInput, PasswordToggleEditText etNewPassword,
        QMUITopBarLayout topBar) {
         this.root = root;
      this.btnAction = btnAction;
    this.passwordInput = passwordInput;
    this.etNewPassword = etNewPassword;
    this.topBar = topBar;
  }
}
