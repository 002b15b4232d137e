package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bramemex.xsurenc.widget.CommonItemView;

import androidx.viewbinding.ViewBinding;

/**
 * Profile screen views: an avatar, an action button, two item rows and a top bar under a
 * window-inset root.
 */
public final class ProfileBinding implements ViewBinding {
  /** Same view as actionButton. */
  public final QMUIRoundButton btnAction;
  /** Same view as avatar. */
  public final QMUIRadiusImageView2 imageView;
  /** Same view as firstItem. */
  public final CommonItemView itemMoneyType;
  /** Same view as secondItem. */
  public final CommonItemView itemShowUpDown;

     public final QMUITopBarLayout topBar;
    public final QMUIWindowInsetLayout root;
  public final QMUIRadiusImageView2 avatar;

  public final QMUIRoundButton actionButton;

    public final CommonItemView secondItem;

  public final CommonItemView firstItem;

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * firstItem and secondItem share a type, so their order decides which field gets which row.
   * topBar is the last argument.
   */
  public ProfileBinding( QMUIWindowInsetLayout root, QMUIRoundButton actionButton,
        QMUIRadiusImageView2 avatar, CommonItemView firstItem,
        CommonItemView secondItem, View separator, QMUIConstraintLayout body,
        AppCompatTextView titleText, QMUITopBarLayout topBar) {
           this.root = root;
      this.actionButton = actionButton;
    this.avatar = avatar;
    this.firstItem = firstItem;
    this.secondItem = secondItem;

    this.topBar = topBar;
    this.btnAction = this.actionButton;
    this.imageView = this.avatar;
    this.itemMoneyType = this.firstItem;
    this.itemShowUpDown = this.secondItem;
  }
}
