package app.profile;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.bramemex.xsurenc.widget.CommonItemView;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Views of the account page, layout 0x7f0d005d.
 */
public final class AccountBinding implements ViewBinding {
    public final QMUIWindowInsetLayout root;
    public final QMUIRoundButton btnDelete;
    public final QMUIConstraintLayout itemAvatar;
    public final CommonItemView itemChangePassword;
    public final CommonItemView itemEmail;
    public final CommonItemView itemNickname;
    public final CommonItemView itemPhone;
    public final QMUIRadiusImageView2 ivAvatar;
    public final ImageView imageView;
    public final QMUITopBarLayout topBar;

    public AccountBinding(QMUIWindowInsetLayout root, QMUIRoundButton btnDelete, QMUIConstraintLayout itemAvatar,
                          CommonItemView itemChangePassword, CommonItemView itemEmail, CommonItemView itemNickname,
                          CommonItemView itemPhone, QMUIRadiusImageView2 ivAvatar, ImageView imageView, QMUITopBarLayout topBar) {
        this.root = root;
        this.btnDelete = btnDelete;
        this.itemAvatar = itemAvatar;
        this.itemChangePassword = itemChangePassword;
        this.itemEmail = itemEmail;
        this.itemNickname = itemNickname;
        this.itemPhone = itemPhone;
        this.ivAvatar = ivAvatar;
        this.imageView = imageView;
        this.topBar = topBar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
