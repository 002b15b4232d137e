/*
 * Holds a screen with an inset root, a top bar and two common item rows, and getRoot returns the
 * inset root.
 */
package app.viewbinding;

import android.view.View;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.bramemex.xsurenc.widget.CommonItemView;

import androidx.viewbinding.ViewBinding;

public final class TwoItemTopBarBinding implements ViewBinding {
   public final QMUITopBarLayout topBar;
    public final QMUIWindowInsetLayout root;

  public final CommonItemView itemTimeZone;

  public final CommonItemView item24HourClock;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * item24HourClock comes before itemTimeZone, and both are CommonItemView, so swapping them still
   * compiles but crosses the two rows.
   */
  public TwoItemTopBarBinding( QMUIWindowInsetLayout root, CommonItemView item24HourClock,
        CommonItemView itemTimeZone, QMUITopBarLayout topBar) {
          this.root = root;
      this.item24HourClock = item24HourClock;
    this.itemTimeZone = itemTimeZone;
    this.topBar = topBar;
  }
}
