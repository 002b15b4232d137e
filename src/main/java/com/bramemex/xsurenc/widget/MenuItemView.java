/*
 * Base row view that holds a checked flag and, whenever the flag actually changes, notifies
 * subclasses through onCheckedStateChanged and then two independent listeners.
 */
package com.bramemex.xsurenc.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public class MenuItemView extends QMUIConstraintLayout implements CheckableItem {

    public boolean checked;
    public CheckableItem.OnCheckedChangeListener onCheckedChangeListener;
    public CheckableItem.OnCheckedChangeListener onCheckedChangeWidgetListener;

    public MenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value does nothing, so callbacks fire only on real changes. The order
        // is the subclass hook, then the listener, then the widget listener, and each receives the
        // new state.
        if (this.checked != checked) {
            this.checked = checked;
            onCheckedStateChanged(checked);
            final CheckableItem.OnCheckedChangeListener listener = onCheckedChangeListener;
            if (listener != null) {
                listener.onCheckedChanged(this, this.checked);
            }
            final CheckableItem.OnCheckedChangeListener widgetListener = onCheckedChangeWidgetListener;
            if (widgetListener != null) {
                widgetListener.onCheckedChanged(this, this.checked);
            }
        }
    }

    /**
     * Each slot holds one listener; setting it replaces the previous one, and null removes it.
     */
    public void setOnCheckedChangeListener(CheckableItem.OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    public void setOnCheckedChangeWidgetListener(CheckableItem.OnCheckedChangeListener listener) {
        onCheckedChangeWidgetListener = listener;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    /**
     * Empty hook for subclasses, called before either listener.
     */
    public void onCheckedStateChanged(boolean checked) {}
}
