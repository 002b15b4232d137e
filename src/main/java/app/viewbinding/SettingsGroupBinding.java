/*
 * Collects a settings screen's views: an inset root, a top bar, three round buttons, a group list
 * view, a RecyclerView and a help text. The caller passes all twelve views in order, and the
 * binding only stores them. getRoot returns the inset root.
 */
package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bramemex.xsurenc.widget.group.QMUIGroupListView;

import androidx.viewbinding.ViewBinding;

public final class SettingsGroupBinding implements ViewBinding {
  public final QMUITopBarLayout topBar;
    public final QMUIWindowInsetLayout root;

  /**
   * Filled from the third constructor argument, with btnAdd from the second and btnUnbind from the
   * fourth. All three have one type, so their order is the only thing that tells them apart.
   */
  public final QMUIRoundButton btnEdit;

  public final QMUIRoundButton btnAdd;
    public final QMUIAlphaTextView tvUsingHelp;
  public final QMUIRoundButton btnUnbind;

  public final QMUIGroupListView groupListView;

  public final RecyclerView recyclerView;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * There are twelve positional arguments. Three are round buttons and two are alpha text views,
   * and tvUsingHelp comes from the last argument, not from subTitle.
   */
  public SettingsGroupBinding( QMUIWindowInsetLayout root, QMUIRoundButton btnAdd,
        QMUIRoundButton btnEdit, QMUIRoundButton btnUnbind,
        QMUIGroupListView groupListView, QMUIConstraintLayout firstLayout,
        QMUIConstraintLayout secondLayout, RecyclerView recyclerView,
        QMUITopBarLayout topBar, AppCompatTextView mainTitle,
        QMUIAlphaTextView subTitle, QMUIAlphaTextView tvUsingHelp) {
          this.root = root;
      this.btnAdd = btnAdd;
    this.btnEdit = btnEdit;
    this.btnUnbind = btnUnbind;
    // Stored as given, and nothing checks that these views come from the same layout.
    this.groupListView = groupListView;

    this.recyclerView = recyclerView;
    this.topBar = topBar;

       this.tvUsingHelp = tvUsingHelp;
  }
}
