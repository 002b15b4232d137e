/*
 * Bundles an inset root, a top bar and a frame container into final fields, and getRoot returns
 * the inset root.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameTopBarBinding implements ViewBinding {
   public final QMUITopBarLayout topBar;
    public final QMUIWindowInsetLayout root;
    public final FrameLayout container;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * The order is root, top bar, container. Each is stored as passed and never reassigned, since
   * all three fields are final.
   */
  public FrameTopBarBinding( QMUIWindowInsetLayout root, QMUITopBarLayout topBar, FrameLayout container) {
          this.root = root;
      this.topBar = topBar;
    this.container = container;
  }
}
