package app.listener;

import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import app.playback.DismissDialogAction;

/** The name DialogListeners calls app.playback.DismissDialogAction.INSTANCE by. */
public final class DialogListeners {
    public static final QMUIDialogAction.ActionListener CANCEL = DismissDialogAction.INSTANCE;

    private DialogListeners() {
    }
}
