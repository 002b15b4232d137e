/*
 * Bundles a screen with an inset root, a top bar, one common item row and a range seek bar.
 * Callers pass the views in and read them back from final fields, and getRoot returns the inset
 * root.
 */
package app.viewbinding;

import android.view.View;

import com.jaygoo.widget.RangeSeekBar;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.bramemex.xsurenc.widget.CommonItemView;

import androidx.viewbinding.ViewBinding;

public final class RangeSeekItemsBinding implements ViewBinding {
   public final QMUITopBarLayout topBar;

      public final RangeSeekBar seekBar;


  public final CommonItemView itemView;
    public final QMUIWindowInsetLayout root;
  @Override
  public View getRoot() {
    return root;
  }

  /**
   * The arguments are positional: root, item row, container, seek bar, top bar. They are stored
   * without null checks.
   */
  public RangeSeekItemsBinding( QMUIWindowInsetLayout root, CommonItemView itemView,
         QMUILinearLayout container, RangeSeekBar seekBar,
       QMUITopBarLayout topBar) {
         this.root = root;
      this.itemView = itemView;

    this.seekBar = seekBar;
    this.topBar = topBar;

  }
}
