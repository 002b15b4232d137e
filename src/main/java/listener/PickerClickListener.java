/*
 * Serves as the confirm handler for either picker dialog builder. Each constructor sets exactly
 * one of single and triple, and onClick dispatches on whichever is non-null. The dialog is
 * dismissed before anything is checked, so a click always closes it even when nothing is reported.
 * Each wheel's getValue is used as the index into the builder's matching value list.
 */
package listener;

import android.view.View;

import com.bramemex.xsurenc.widget.NumberPickerView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import app.ui.dialog.SinglePickerDialogBuilder;
import app.ui.dialog.TriplePickerDialogBuilder;

/**
 * Confirm button of the picker dialogs: closes the dialog, then hands the picked text(s) and
 * index(es) to the builder's listener. Nothing is reported while a wheel is not built yet.
 */
public final class PickerClickListener implements View.OnClickListener {
    private final SinglePickerDialogBuilder single;
    private final TriplePickerDialogBuilder triple;
    private final QMUIDialog dialog;

    public PickerClickListener(SinglePickerDialogBuilder builder, QMUIDialog dialog) {
        this.single = builder;
        this.triple = null;
        this.dialog = dialog;
    }

    public PickerClickListener(TriplePickerDialogBuilder builder, QMUIDialog dialog) {
        this.single = null;
        this.triple = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        if (single != null) {
            NumberPickerView picker = single.getPicker();
            // An empty values list would make get fail for any index, so nothing is reported then.
            // A wheel showing its third text gives index 2, and the listener receives
            // values.get(2) together with 2.
            if (picker != null && single.listener != null && !single.values.isEmpty()) {
                int index = picker.getValue();
                single.listener.invoke(dialog, single.values.get(index), index);
            }
        } else if (triple != null) {
            NumberPickerView first = triple.getFirstPicker();
            NumberPickerView second = triple.getSecondPicker();
            NumberPickerView third = triple.getThirdPicker();
            // All three wheels must exist and all three lists must be non-empty; if any single
            // check fails, the listener is not called at all.
            if (first != null && second != null && third != null && triple.listener != null
                    && !triple.firstValues.isEmpty() && !triple.secondValues.isEmpty() && !triple.thirdValues.isEmpty()) {
                int i1 = first.getValue();
                int i2 = second.getValue();
                int i3 = third.getValue();
                triple.listener.invoke(dialog, triple.firstValues.get(i1), triple.secondValues.get(i2),
                        triple.thirdValues.get(i3), i1, i2, i3);
            }
        }
    }
}
