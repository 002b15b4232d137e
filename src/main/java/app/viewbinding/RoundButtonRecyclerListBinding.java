/*
 * Bundles a list screen's inset root, top bar, RecyclerView and round action button. The views
 * come in through the constructor, and getRoot returns the inset root.
 */
package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import androidx.viewbinding.ViewBinding;

public final class RoundButtonRecyclerListBinding implements ViewBinding {
    public final QMUITopBarLayout topBar;
    public final QMUIWindowInsetLayout root;
  public final RecyclerView recyclerView;

  public final QMUIRoundButton actionButton;



  @Override
  public View getRoot() {
    return root;
  }

  /**
   * There are seven positional arguments. actionButton comes from the second and recyclerView from
   * the fifth, with a separator, a content layout and a title filling the slots around them.
   */
  public RoundButtonRecyclerListBinding( QMUIWindowInsetLayout root,
        QMUIRoundButton actionButton, View separator, QMUIConstraintLayout contentLayout,
        RecyclerView recyclerView, AppCompatTextView mainTitle,
        QMUITopBarLayout topBar) {
           this.root = root;
      this.actionButton = actionButton;

    this.recyclerView = recyclerView;
    this.topBar = topBar;

  }
}
