/*
 * Holds a screen's inset root, top bar, RecyclerView and round action button as final fields. The
 * caller builds the views, and getRoot returns the inset root for attaching.
 */
package app.viewbinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import androidx.viewbinding.ViewBinding;

public final class RoundButtonRecyclerTopBarBinding implements ViewBinding {

  public final RecyclerView recyclerView;


    public final QMUIWindowInsetLayout root;
    public final QMUITopBarLayout topBar;

 public final QMUIRoundButton btnAction;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * btnAction is the second argument and recyclerView the fourth. Keep this order at call
   * sites, since the arguments are positional.
   */
  public RoundButtonRecyclerTopBarBinding( QMUIWindowInsetLayout root, QMUIRoundButton btnAction,
        QMUIFrameLayout frameLayout, RecyclerView recyclerView,
        QMUITopBarLayout topBar) {
         // Each field takes its argument unchanged, so a null passed here stays null until a
         // caller reads that field.
         this.root = root;
      this.btnAction = btnAction;

    this.recyclerView = recyclerView;
    this.topBar = topBar;

  }
}
