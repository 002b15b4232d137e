package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

import androidx.viewbinding.ViewBinding;

/**
 * A top bar and a single text input under a window-inset root. The fields are assigned once.
 */
public final class EditTextTopBarBinding implements ViewBinding {
  /** Same view as inputEdit. */
  public final AppCompatEditText etNickname;
   public final QMUITopBarLayout topBar;
    public final QMUIWindowInsetLayout root;

  public final AppCompatEditText inputEdit;

  @Override
  public View getRoot() {
    return root;
  }

  public EditTextTopBarBinding( QMUIWindowInsetLayout root, AppCompatEditText inputEdit,
        QMUITopBarLayout topBar) {
        this.root = root;
      this.inputEdit = inputEdit;
    this.topBar = topBar;
    this.etNickname = this.inputEdit;
  }
}
