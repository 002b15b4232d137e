/*
 * Exposes a list screen's inset root, top bar and RecyclerView as final fields. getRoot returns
 * the inset root that callers attach.
 */
package app.viewbinding;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

import androidx.viewbinding.ViewBinding;

public final class RecyclerTopBarTextBinding implements ViewBinding {
   public final QMUITopBarLayout topBar;

  public final RecyclerView recyclerView;

  public final QMUIWindowInsetLayout root;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Of the five positional arguments, the first three fill root, recyclerView and topBar in that
   * order. The last two are the action text and the tips text.
   */
  public RecyclerTopBarTextBinding( QMUIWindowInsetLayout root, RecyclerView recyclerView,
        QMUITopBarLayout topBar, QMUIAlphaTextView tvAction,
        TextView tvTips) {
          this.root = root;
      this.recyclerView = recyclerView;

      this.topBar = topBar;

  }
}
