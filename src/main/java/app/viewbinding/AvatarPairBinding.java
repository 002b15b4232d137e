package app.viewbinding;

import android.view.View;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import androidx.viewbinding.ViewBinding;

public final class AvatarPairBinding implements ViewBinding {

    public final QMUIRadiusImageView2 secondAvatar;

    public final QMUIRadiusImageView2 imageView;

    /**
     * There is no container. getRoot returns imageView, so attaching the root attaches only the
     * first avatar.
     */
    @Override
    public View getRoot() {
        return imageView;
    }

    public AvatarPairBinding(QMUIRadiusImageView2 imageView,
                            QMUIRadiusImageView2 secondAvatar) {

        this.imageView = imageView;
        this.secondAvatar = secondAvatar;
    }
}
