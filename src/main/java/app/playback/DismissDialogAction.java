package app.playback;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/**
 * Dialog action that only closes the dialog (cancel / OK buttons).
 */
public final class DismissDialogAction implements QMUIDialogAction.ActionListener {
    public static final DismissDialogAction INSTANCE = new DismissDialogAction();

    private DismissDialogAction() {
    }

    @Override
    public void onClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
    }
}
