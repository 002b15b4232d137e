/*
 * Checkable contract with a listener told of the item and its new state.
 */
package com.bramemex.xsurenc.widget;

import android.widget.Checkable;

public interface CheckableItem extends Checkable {

    interface OnCheckedChangeListener {
        void onCheckedChanged(CheckableItem checkableItem, boolean checked);
    }
}
