/*
 * Bundles a pull-to-refresh list screen: an inset root, a top bar, a SwipeRefreshLayout and a
 * RecyclerView, all as final fields. getRoot returns the inset root.
 */
package app.viewbinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

import androidx.viewbinding.ViewBinding;

public final class SwipeRecyclerTopBarBinding implements ViewBinding {
      public final QMUITopBarLayout topBar;
    public final QMUIWindowInsetLayout root;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout refreshLayout;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * The RecyclerView comes before the refresh layout in the argument order, and each view is
   * stored unchanged.
   */
  public SwipeRecyclerTopBarBinding( QMUIWindowInsetLayout root,
        RecyclerView recyclerView, SwipeRefreshLayout refreshLayout,
        QMUITopBarLayout topBar) {
         this.root = root;
      this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.topBar = topBar;

  }
}
