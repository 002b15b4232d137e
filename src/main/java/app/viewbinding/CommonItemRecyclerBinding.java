/*
 * Bundles a list screen's views: an inset root, a top bar, a switch item row, a content layout and
 * a RecyclerView. Callers pass in views they already hold, and getRoot exposes the inset root.
 */
package app.viewbinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIFontFitTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.bramemex.xsurenc.widget.CommonItemView;

import androidx.viewbinding.ViewBinding;

public final class CommonItemRecyclerBinding implements ViewBinding {
   public final QMUITopBarLayout topBar;
   public final QMUIWindowInsetLayout root;


  public final RecyclerView recyclerView;

   public final QMUILinearLayout contentLayout;

  public final CommonItemView itemSwitch;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * The arguments are positional and assigned without checks, so a null passed here reaches
   * callers through the matching final field.
   */
  public CommonItemRecyclerBinding( QMUIWindowInsetLayout root, CommonItemView itemSwitch,
        QMUILinearLayout contentLayout, RecyclerView recyclerView,
        QMUITopBarLayout topBar, QMUIFontFitTextView title) {
           this.root = root;
      this.itemSwitch = itemSwitch;

    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.topBar = topBar;

  }
}
