/*
 * Holds two single-check item views as fields, with the first one returned by getRoot.
 */
package app.viewbinding;

import android.view.View;

import com.bramemex.xsurenc.widget.SingleCheckItemView;

import androidx.viewbinding.ViewBinding;

public final class SingleCheckPairOptionsBinding implements ViewBinding {

  public final SingleCheckItemView secondItem;

  public final SingleCheckItemView firstItem;

  @Override
  public View getRoot() {
    return firstItem;
  }

  /**
   * Argument order alone separates the two same-typed items, and a swap still compiles.
   */
  public SingleCheckPairOptionsBinding( SingleCheckItemView firstItem, SingleCheckItemView secondItem) {
     this.firstItem = firstItem;
    this.secondItem = secondItem;

  }
}
