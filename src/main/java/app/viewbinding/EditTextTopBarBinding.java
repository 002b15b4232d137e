/*
 * Wraps a screen made of an inset root, a top bar and one editable text field. Callers read the
 * views from the fields and attach the root returned by getRoot.
 */
package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

import androidx.viewbinding.ViewBinding;

public final class EditTextTopBarBinding implements ViewBinding {
   public final QMUITopBarLayout topBar;
    public final QMUIWindowInsetLayout root;

  public final AppCompatEditText etNickname;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Stores the three views as given, with no null checks.
   */
  public EditTextTopBarBinding( QMUIWindowInsetLayout root, AppCompatEditText etNickname,
        QMUITopBarLayout topBar) {
        this.root = root;
      this.etNickname = etNickname;
    this.topBar = topBar;
  }
}
