/*
 * Binds the three-wheel picker dialog layout. inflate creates the layout, attaches it when asked
 * and hands it to bind. bind looks up the button and then picker1, picker2 and picker3 in that
 * order, stopping at the first missing one. A binding is built only when all four views exist, and
 * its fields never change afterwards.
 */
package com.bramemex.xsurenc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bramemex.xsurenc.R;
import com.bramemex.xsurenc.widget.NumberPickerView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/** View binding of layout ui_triple_picker_dialog_layout (three wheels side by side, confirm button). */
public final class UiTriplePickerDialogLayoutBinding implements ViewBinding {
    public final LinearLayout root;
    public final QMUIRoundButton button;
    public final NumberPickerView picker1;
    public final NumberPickerView picker2;
    public final NumberPickerView picker3;

    private UiTriplePickerDialogLayoutBinding(LinearLayout root, QMUIRoundButton button, NumberPickerView picker1,
                                              NumberPickerView picker2, NumberPickerView picker3) {
        this.root = root;
        this.button = button;
        this.picker1 = picker1;
        this.picker2 = picker2;
        this.picker3 = picker3;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static UiTriplePickerDialogLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false here and addView is called by hand, so bind always receives the layout's
        // own root rather than the parent. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.ui_triple_picker_dialog_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static UiTriplePickerDialogLayoutBinding bind(View root) {
        // id always holds the id of the last lookup, so the thrown message names the view that was
        // missing. For example, when picker2 is absent, the message carries R.id.picker2's
        // resource name.
        int id = R.id.button;
        QMUIRoundButton button = ViewBindings.findChildViewById(root, id);
        if (button != null) {
            id = R.id.picker1;
            NumberPickerView picker1 = ViewBindings.findChildViewById(root, id);
            if (picker1 != null) {
                id = R.id.picker2;
                NumberPickerView picker2 = ViewBindings.findChildViewById(root, id);
                if (picker2 != null) {
                    id = R.id.picker3;
                    NumberPickerView picker3 = ViewBindings.findChildViewById(root, id);
                    if (picker3 != null) {
                        // The cast expects the layout's root to be a LinearLayout; any other root
                        // type throws ClassCastException instead of the missing-view exception.
                        return new UiTriplePickerDialogLayoutBinding((LinearLayout) root, button, picker1, picker2, picker3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
