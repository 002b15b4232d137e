/*
 * Binds the single-wheel picker layout. inflate creates the layout, attaches it when asked and
 * passes it to bind. bind finds the button, the wheel and the title in turn and throws on the
 * first one that is missing, so a returned binding always has all three views.
 */
package com.bramemex.xsurenc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.widget.NumberPickerView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/** View binding of layout ui_single_picker_layout (title, one wheel, confirm button). */
public final class UiSinglePickerLayoutBinding implements ViewBinding {
    public final LinearLayout root;
    public final QMUIRoundButton button;
    public final NumberPickerView picker;
    public final TextView title;

    private UiSinglePickerLayoutBinding(LinearLayout root, QMUIRoundButton button, NumberPickerView picker, TextView title) {
        this.root = root;
        this.button = button;
        this.picker = picker;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static UiSinglePickerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach false and then added by hand, so the inflated root itself is bound
        // either way. When attachToParent is true, parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.ui_single_picker_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiSinglePickerLayoutBinding bind(View root) {
        // id is set just before each lookup, so the exception names the view that was not found.
        // For example, a layout without a title reports the resource name of R.id.title.
        int id = R.id.button;
        QMUIRoundButton button = ViewBindings.findChildViewById(root, id);
        if (button != null) {
            id = R.id.picker;
            NumberPickerView picker = ViewBindings.findChildViewById(root, id);
            if (picker != null) {
                id = R.id.title;
                TextView title = ViewBindings.findChildViewById(root, id);
                if (title != null) {
                    return new UiSinglePickerLayoutBinding((LinearLayout) root, button, picker, title);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
