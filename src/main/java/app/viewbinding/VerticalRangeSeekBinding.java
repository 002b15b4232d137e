/*
 * Exposes an inset root, a top bar and a vertical range seek bar as final fields. Callers supply
 * the views and attach the root returned by getRoot.
 */
package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.bramemex.xsurenc.widget.VerticalRangeSeekBarFix;

import androidx.viewbinding.ViewBinding;

public final class VerticalRangeSeekBinding implements ViewBinding {
     public final QMUITopBarLayout topBar;
    public final QMUIWindowInsetLayout root;

  public final VerticalRangeSeekBarFix seekBar;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * The arguments are positional: root, seek bar, top bar, then a title text view. The first three
   * are stored as given.
   */
  public VerticalRangeSeekBinding( QMUIWindowInsetLayout root, VerticalRangeSeekBarFix seekBar,
        QMUITopBarLayout topBar, AppCompatTextView titleText) {
          this.root = root;
      this.seekBar = seekBar;
    this.topBar = topBar;

  }
}
