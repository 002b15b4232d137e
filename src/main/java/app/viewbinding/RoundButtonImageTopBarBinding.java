/*
 * Groups a screen's inset root, top bar, round action button, icon image and label into final
 * fields that callers read directly. getRoot returns the inset root.
 */
package app.viewbinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.QMUIWindowInsetLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import androidx.viewbinding.ViewBinding;

public final class RoundButtonImageTopBarBinding implements ViewBinding {
    public final QMUITopBarLayout topBar;
    public final QMUIWindowInsetLayout root;
    public final AppCompatImageView iconImage;




 public final QMUIRoundButton actionButton;

  public final AppCompatTextView label;



  @Override
  public View getRoot() {
    return root;
  }

  /**
   * Two arguments share the AppCompatImageView type, and iconImage is filled from the fourth
   * argument, not the third, so swapping them still compiles. The other views are stored as given.
   */
  public RoundButtonImageTopBarBinding( QMUIWindowInsetLayout root, QMUIRoundButton actionButton,
        AppCompatCheckBox checkBox, AppCompatImageView image,
        AppCompatImageView iconImage, QMUITopBarLayout topBar,
        AppCompatTextView label) {
         this.root = root;
      this.actionButton = actionButton;



    this.iconImage = iconImage;
    this.topBar = topBar;
    this.label = label;
  }


}
