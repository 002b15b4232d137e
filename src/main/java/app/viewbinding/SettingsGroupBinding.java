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

/**
 * Settings screen views: three round buttons, a group list, a list, a footer text and a top bar
 * under a window-inset root.
 */
public final class SettingsGroupBinding implements ViewBinding {
  /** Same view as firstButton. */
  public final QMUIRoundButton btnAdd;
  /** Same view as secondButton. */
  public final QMUIRoundButton btnEdit;
  /** Same view as thirdButton. */
  public final QMUIRoundButton btnUnbind;
  /** Same view as groupList. */
  public final QMUIGroupListView groupListView;
  /** Same view as footerText. */
  public final QMUIAlphaTextView tvUsingHelp;
  public final QMUITopBarLayout topBar;
    public final QMUIWindowInsetLayout root;

  public final QMUIRoundButton secondButton;

  public final QMUIRoundButton firstButton;
    public final QMUIAlphaTextView footerText;
  public final QMUIRoundButton thirdButton;

  public final QMUIGroupListView groupList;

  public final RecyclerView recyclerView;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * There are twelve positional arguments. Three are round buttons and two are alpha text views,
   * and footerText comes from the last argument, not from subTitle.
   */
  public SettingsGroupBinding( QMUIWindowInsetLayout root, QMUIRoundButton firstButton,
        QMUIRoundButton secondButton, QMUIRoundButton thirdButton,
        QMUIGroupListView groupList, QMUIConstraintLayout signBody,
        QMUIConstraintLayout second, RecyclerView recyclerView,
        QMUITopBarLayout topBar, AppCompatTextView mainTitle,
        QMUIAlphaTextView subTitle, QMUIAlphaTextView footerText) {
          this.root = root;
      this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.groupList = groupList;

    this.recyclerView = recyclerView;
    this.topBar = topBar;

       this.footerText = footerText;
    this.btnAdd = this.firstButton;
    this.btnEdit = this.secondButton;
    this.btnUnbind = this.thirdButton;
    this.groupListView = this.groupList;
    this.tvUsingHelp = this.footerText;
  }
}
