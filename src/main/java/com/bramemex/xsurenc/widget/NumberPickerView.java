package com.bramemex.xsurenc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * Wheel picker over a list of texts; getValue() is the index of the picked text.
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context) {
        super(context);
        init();
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
    }

    /** Replaces the texts; the selection stays where it was when it is still in range. */
    public void updateDisplayedValues(String[] values) {
        int current = getValue();
        // The range is cleared first: NumberPicker checks the texts against the current range.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(values.length - 1, 0));
        setDisplayedValues(values.length == 0 ? null : values);
        setValue(Math.min(current, Math.max(values.length - 1, 0)));
    }

    /** The picked text, or null when the picker has no texts. */
    public String getContentByCurrValue() {
        String[] values = getDisplayedValues();
        return values == null ? null : values[getValue()];
    }
}
