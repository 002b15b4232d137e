package app.viewbinding;

import android.view.View;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.bramemex.xsurenc.widget.CommonItemView;

import androidx.viewbinding.ViewBinding;

/**
 * Holds a top bar and two item rows under a window-inset root. Every field is final and is set
 * once by the constructor.
 */
public final class TwoItemTopBarBinding implements ViewBinding {
  /** Same view as firstItem. */
  public final CommonItemView item24HourClock;
  /** Same view as secondItem. */
  public final CommonItemView itemTimeZone;
   public final QMUITopBarLayout topBar;
    public final QMUIWindowInsetLayout root;

  public final CommonItemView secondItem;

  public final CommonItemView firstItem;

  @Override
  public View getRoot() {
    return root;
  }

  public TwoItemTopBarBinding( QMUIWindowInsetLayout root, CommonItemView firstItem,
        CommonItemView secondItem, QMUITopBarLayout topBar) {
          this.root = root;
      this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.topBar = topBar;
    this.item24HourClock = this.firstItem;
    this.itemTimeZone = this.secondItem;
  }
}
