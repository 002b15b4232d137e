/*
 * Groups a screen's views: a window-inset root, a top bar, two common item rows and a range seek
 * bar. The caller builds each view and passes it in, and the binding exposes them as final fields.
 * getRoot returns the inset layout, which is what the screen attaches.
 */
package app.viewbinding;

import android.view.View;

import com.jaygoo.widget.RangeSeekBar;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.bramemex.xsurenc.widget.CommonItemView;

import androidx.viewbinding.ViewBinding;

public final class CommonItemRangeSeekBinding implements ViewBinding {
      public final QMUIWindowInsetLayout root;

  public final CommonItemView firstItem;

  public final QMUITopBarLayout topBar;

  public final RangeSeekBar seekBar;

  public final CommonItemView itemSwitch;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * firstItem and itemSwitch share a type, as do firstLayout and secondLayout. Argument order alone decides
   * the mapping, and a swap still compiles.
   */
  public CommonItemRangeSeekBinding( QMUIWindowInsetLayout root, CommonItemView firstItem,
        CommonItemView itemSwitch, QMUILinearLayout firstLayout,
        QMUILinearLayout secondLayout, RangeSeekBar seekBar,
        QMUITopBarLayout topBar) {
           // Each field is copied straight from its argument with no null check, so a missing view
           // shows up only when a caller later uses that field.
           this.root = root;
      this.firstItem = firstItem;
    this.itemSwitch = itemSwitch;


    this.seekBar = seekBar;
    this.topBar = topBar;

  }
}
