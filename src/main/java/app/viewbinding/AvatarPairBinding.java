package app.viewbinding;

import android.view.View;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import androidx.viewbinding.ViewBinding;

public final class AvatarPairBinding implements ViewBinding {
  /** Same view as firstAvatar. */
  public final QMUIRadiusImageView2 imageView;

    public final QMUIRadiusImageView2 secondAvatar;

    public final QMUIRadiusImageView2 firstAvatar;

    /**
     * There is no container. getRoot returns firstAvatar, so attaching the root attaches only the
     * first avatar.
     */
    @Override
    public View getRoot() {
        return firstAvatar;
    }

    public AvatarPairBinding(QMUIRadiusImageView2 firstAvatar,
                            QMUIRadiusImageView2 secondAvatar) {

        this.firstAvatar = firstAvatar;
        this.secondAvatar = secondAvatar;
    this.imageView = this.firstAvatar;
    }
}
