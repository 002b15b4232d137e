package app.viewbinding;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import androidx.viewbinding.ViewBinding;

/**
 * A top bar, a round action button and a list under a window-inset root.
 */
public final class RoundButtonRecyclerTopBarBinding implements ViewBinding {
  /** Same view as actionButton. */
  public final QMUIRoundButton btnAction;

  public final RecyclerView recyclerView;


    public final QMUIWindowInsetLayout root;
    public final QMUITopBarLayout topBar;

 public final QMUIRoundButton actionButton;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * actionButton is the second argument and recyclerView the fourth. Keep this order at call
   * sites, since the arguments are positional.
   */
  public RoundButtonRecyclerTopBarBinding( QMUIWindowInsetLayout root, QMUIRoundButton actionButton,
        QMUIFrameLayout frameLayout, RecyclerView recyclerView,
        QMUITopBarLayout topBar) {
         this.root = root;
      this.actionButton = actionButton;

    this.recyclerView = recyclerView;
    this.topBar = topBar;

    this.btnAction = this.actionButton;
  }
}
