package app.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bramemex.xsurenc.widget.CommonItemView;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Views of the Mine page, layout 0x7f0d0058. avatarIcon is the default avatar picture shown
 * under the loaded one (signed-in / signed-out art).
 */
public final class MineBinding implements ViewBinding {
    public final QMUIWindowInsetLayout2 root;
    public final FrameLayout avatarContainer;
    public final QMUIRoundButton btnLogin;
    public final QMUIRoundButton btnLogout;
    public final ImageView avatarIcon;
    public final CommonItemView itemAbout;
    public final CommonItemView itemInfoSetting;
    public final CommonItemView itemLanguage;
    public final QMUIRadiusImageView2 ivAvatar;
    public final QMUIRadiusImageView2 ivCamera;
    public final ConstraintLayout loginContentLayout;
    public final QMUITopBarLayout topBar;
    public final TextView tvAppVersion;
    public final QMUIAlphaTextView tvNickname;
    public final AppCompatTextView warnTipsRight;

    public MineBinding(QMUIWindowInsetLayout2 root, FrameLayout avatarContainer, QMUIRoundButton btnLogin,
                       QMUIRoundButton btnLogout, ImageView defaultAvatarImage, CommonItemView itemAbout,
                       CommonItemView itemInfoSetting, CommonItemView itemLanguage, QMUIRadiusImageView2 ivAvatar,
                       QMUIRadiusImageView2 ivCamera, ConstraintLayout loginContentLayout, QMUITopBarLayout topBar,
                       TextView tvAppVersion, QMUIAlphaTextView tvNickname, AppCompatTextView warnTipsRight) {
        this.root = root;
        this.avatarContainer = avatarContainer;
        this.btnLogin = btnLogin;
        this.btnLogout = btnLogout;
        this.avatarIcon = defaultAvatarImage;
        this.itemAbout = itemAbout;
        this.itemInfoSetting = itemInfoSetting;
        this.itemLanguage = itemLanguage;
        this.ivAvatar = ivAvatar;
        this.ivCamera = ivCamera;
        this.loginContentLayout = loginContentLayout;
        this.topBar = topBar;
        this.tvAppVersion = tvAppVersion;
        this.tvNickname = tvNickname;
        this.warnTipsRight = warnTipsRight;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
