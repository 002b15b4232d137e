/*
 * Check row whose toggle can only turn it on, so a checked item stays checked until
 * setChecked(false) is called.
 */
package com.bramemex.xsurenc.widget;

import android.content.Context;
import android.util.AttributeSet;

public class SingleCheckItemView extends CheckItemView {
    public SingleCheckItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void toggle() {
        if (!isChecked()) {
            super.toggle();
        }
    }
}
