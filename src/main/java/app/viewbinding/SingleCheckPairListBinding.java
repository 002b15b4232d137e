/*
 * Wraps a pair of single-check items. getRoot returns firstItem, so secondItem is reached only
 * through its field and is not the root.
 */
package app.viewbinding;

import android.view.View;

import com.bramemex.xsurenc.widget.SingleCheckItemView;

import androidx.viewbinding.ViewBinding;

public final class SingleCheckPairListBinding implements ViewBinding {

  public final SingleCheckItemView secondItem;

  public final SingleCheckItemView firstItem;

  @Override
  public View getRoot() {
    return firstItem;
  }

    /**
     * The arguments share a type: the first becomes firstItem and the root, and the second becomes
     * secondItem.
     */
    public SingleCheckPairListBinding( SingleCheckItemView firstItem, SingleCheckItemView secondItem) {
        this.firstItem = firstItem;
        this.secondItem = secondItem;
    }
}
