/*
 * Holds one avatar row's views as fields, and getRoot returns the row layout that the caller
 * passes in.
 */
package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import androidx.viewbinding.ViewBinding;

public final class AvatarRowBinding implements ViewBinding {

  public final QMUIRadiusImageView2 imageView;

  public final QMUILinearLayout row;

  @Override
  public View getRoot() {
    return row;
  }

  /**
   * Stores the row and its avatar as given, with no lookup or null check.
   */
  public AvatarRowBinding( QMUILinearLayout row, QMUIRadiusImageView2 imageView,
        AppCompatImageView close) {
          this.row = row;
      this.imageView = imageView;

  }
}
