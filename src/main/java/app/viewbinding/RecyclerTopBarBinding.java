/*
 * Pairs a RecyclerView with a top bar and an inset root, so a list screen can reach each view by
 * field. getRoot returns the inset root.
 */
package app.viewbinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

import androidx.viewbinding.ViewBinding;

public final class RecyclerTopBarBinding implements ViewBinding {
   public final QMUITopBarLayout topBar;

  public final RecyclerView recyclerView;

  public final QMUIWindowInsetLayout root;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * The order is root, RecyclerView, top bar, and each view is stored as given.
   */
  public RecyclerTopBarBinding( QMUIWindowInsetLayout root, RecyclerView recyclerView,
        QMUITopBarLayout topBar) {
          this.root = root;
      this.recyclerView = recyclerView;

      this.topBar = topBar;

  }
}
