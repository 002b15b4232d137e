/*
 * One binding class serves three layouts through three constructors: a nine-argument one that
 * fills the final fields, an account-page one and a mine-page one. Both page constructors first
 * chain into the nine-argument constructor with nulls, so the final fields are assigned exactly
 * once. Each page constructor then fills its own mutable fields. getRoot returns whichever root
 * the chosen constructor left non-null, and fields that belong to another page stay null, so
 * callers should read only the fields of the page they built.
 */
package app.viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;

import androidx.appcompat.widget.AppCompatTextView;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.bramemex.xsurenc.widget.CommonItemView;

import androidx.viewbinding.ViewBinding;

public final class ProfileBinding implements ViewBinding {

     public final QMUITopBarLayout topBar;
    /**
     * Null when the mine-page constructor was used, in which case getRoot falls back to mineRoot.
     */
    public final QMUIWindowInsetLayout root;
  /**
   * Set only by the nine-argument constructor. The account page stores its image in accountImage,
   * so this field stays null there.
   */
  public final QMUIRadiusImageView2 imageView;

  public final QMUIRoundButton btnAction;

    public final CommonItemView itemShowUpDown;

  public final CommonItemView itemMoneyType;

  // ---- Account page (layout fragment_account) and Mine page (layout fragment_mine): the same binding
  // class name serves these screens too; each constructor fills its screen's fields. ----
  public QMUIRoundButton btnDelete;
  public QMUIConstraintLayout itemAvatar;
  public CommonItemView itemChangePassword;
  public CommonItemView itemEmail;
  public CommonItemView itemNickname;
  public CommonItemView itemPhone;
  public QMUIRadiusImageView2 ivAvatar;
  /** The account page's plain image (0x7f0a0182). */
  public ImageView accountImage;
  /** Mine page root. */
  public QMUIWindowInsetLayout2 mineRoot;
  public FrameLayout avatarContainer;
  public QMUIRoundButton btnLogin;
  public QMUIRoundButton btnLogout;
  /** The default avatar picture shown under the loaded one (signed-in / signed-out art). */
  public ImageView avatarIcon;
  public CommonItemView itemAbout;
  public CommonItemView itemInfoSetting;
  public CommonItemView itemLanguage;
  public QMUIRadiusImageView2 ivCamera;
  public ConstraintLayout loginContentLayout;
  public TextView tvAppVersion;
  public QMUIAlphaTextView tvNickname;
  public AppCompatTextView warnTipsRight;

  /** Account page. */
  public ProfileBinding(QMUIWindowInsetLayout root, QMUIRoundButton btnDelete, QMUIConstraintLayout itemAvatar,
                        CommonItemView itemChangePassword, CommonItemView itemEmail, CommonItemView itemNickname,
                        CommonItemView itemPhone, QMUIRadiusImageView2 ivAvatar, ImageView imageView, QMUITopBarLayout topBar) {
    // Keeps root and topBar and passes null into the seven middle slots, so btnAction, imageView,
    // itemMoneyType and itemShowUpDown are null on this page.
    this(root, null, null, null, null, null, null, null, topBar);
    this.btnDelete = btnDelete;
    this.itemAvatar = itemAvatar;
    this.itemChangePassword = itemChangePassword;
    this.itemEmail = itemEmail;
    this.itemNickname = itemNickname;
    this.itemPhone = itemPhone;
    this.ivAvatar = ivAvatar;
    // The imageView argument goes into accountImage, not into the final imageView field.
    this.accountImage = imageView;
  }

  /** Mine page. */
  public ProfileBinding(QMUIWindowInsetLayout2 root, FrameLayout avatarContainer, QMUIRoundButton btnLogin,
                        QMUIRoundButton btnLogout, ImageView defaultAvatarImage, CommonItemView itemAbout,
                        CommonItemView itemInfoSetting, CommonItemView itemLanguage, QMUIRadiusImageView2 ivAvatar,
                        QMUIRadiusImageView2 ivCamera, ConstraintLayout loginContentLayout, QMUITopBarLayout topBar,
                        TextView tvAppVersion, QMUIAlphaTextView tvNickname, AppCompatTextView warnTipsRight) {
    // The cast types the null root for the nine-argument call. root stays null here, which is what
    // makes getRoot return mineRoot.
    this((QMUIWindowInsetLayout) null, null, null, null, null, null, null, null, topBar);
    this.mineRoot = root;
    this.avatarContainer = avatarContainer;
    this.btnLogin = btnLogin;
    this.btnLogout = btnLogout;
    this.avatarIcon = defaultAvatarImage;
    this.itemAbout = itemAbout;
    this.itemInfoSetting = itemInfoSetting;
    this.itemLanguage = itemLanguage;
    // ivAvatar is shared with the account constructor, and each page fills it from its own
    // argument.
    this.ivAvatar = ivAvatar;
    this.ivCamera = ivCamera;
    this.loginContentLayout = loginContentLayout;
    this.tvAppVersion = tvAppVersion;
    this.tvNickname = tvNickname;
    this.warnTipsRight = warnTipsRight;
  }

  @Override
  public View getRoot() {
    // Example: the account constructor with a non-null root returns that root, while the mine
    // constructor leaves root null and returns mineRoot. If both are null, getRoot returns null.
    return root != null ? root : mineRoot;
  }

  /**
   * itemMoneyType and itemShowUpDown share a type, so their order decides which field gets which row.
   * topBar is the last argument.
   */
  public ProfileBinding( QMUIWindowInsetLayout root, QMUIRoundButton btnAction,
        QMUIRadiusImageView2 imageView, CommonItemView itemMoneyType,
        CommonItemView itemShowUpDown, View separator, QMUIConstraintLayout body,
        AppCompatTextView titleText, QMUITopBarLayout topBar) {
           // Every final field is assigned here, and the page constructors reach these fields only
           // by chaining to this one.
           this.root = root;
      this.btnAction = btnAction;
    this.imageView = imageView;
    this.itemMoneyType = itemMoneyType;
    this.itemShowUpDown = itemShowUpDown;

    this.topBar = topBar;
  }
}
