/*
 * Holds two single-check item views with no container. getRoot returns the first item, so
 * attaching the root attaches only that item.
 */
package app.viewbinding;

import android.view.View;

import com.bramemex.xsurenc.widget.SingleCheckItemView;

import androidx.viewbinding.ViewBinding;

public final class SingleCheckPairBinding implements ViewBinding {

   public final SingleCheckItemView secondItem;

  public final SingleCheckItemView firstItem;

  @Override
  public View getRoot() {
    return firstItem;
  }

  /**
   * Both arguments share a type, so their order decides which one is first.
   */
  public SingleCheckPairBinding( SingleCheckItemView firstItem, SingleCheckItemView secondItem) {
      this.firstItem = firstItem;
    this.secondItem = secondItem;

  }

}
