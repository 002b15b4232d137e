/*
 * Holds a list row made of a linear layout, a radio button and a rounded avatar image, and getRoot
 * returns the row layout.
 */
package app.viewbinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import androidx.viewbinding.ViewBinding;

public final class RadioImageRowBinding implements ViewBinding {
  public final LinearLayout row;

  public final RadioButton radioButton;

  public final QMUIRadiusImageView2 avatar;

  @Override
  public View getRoot() {
    return row;
  }

  /**
   * The argument order is row, avatar, radio button, which differs from the field order. Each view
   * is stored as passed.
   */
  public RadioImageRowBinding( LinearLayout row, QMUIRadiusImageView2 avatar,
        RadioButton radioButton) {
          this.row = row;
      this.avatar = avatar;
    this.radioButton = radioButton;
  }
}
