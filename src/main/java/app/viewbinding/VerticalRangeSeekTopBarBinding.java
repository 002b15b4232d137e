/*
 * Bundles a screen's inset root, top bar and vertical range seek bar, all passed in by the caller,
 * and getRoot returns the inset root.
 */
package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.bramemex.xsurenc.widget.VerticalRangeSeekBarFix;

import androidx.viewbinding.ViewBinding;

public final class VerticalRangeSeekTopBarBinding implements ViewBinding {
  public final QMUITopBarLayout topBar;
    public final QMUIWindowInsetLayout root;

  public final VerticalRangeSeekBarFix seekBar;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * The argument order is root, seek bar, top bar, brightness text. The first three fill the final
   * fields without null checks.
   */
  public VerticalRangeSeekTopBarBinding( QMUIWindowInsetLayout root,
        VerticalRangeSeekBarFix seekBar, QMUITopBarLayout topBar,
        AppCompatTextView tvBrightness) {
          this.root = root;
      this.seekBar = seekBar;
    this.topBar = topBar;
  }
}
