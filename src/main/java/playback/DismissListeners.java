package playback;

import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

import app.playback.DismissDialogAction;

/** The name DismissListeners calls app.playback.DismissDialogAction.INSTANCE by. */
public final class DismissListeners {
    public static final QMUIDialogAction.ActionListener dismissListener = DismissDialogAction.INSTANCE;

    private DismissListeners() {
    }
}
