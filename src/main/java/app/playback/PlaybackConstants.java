package app.playback;

import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/** The name PlaybackConstants calls DismissDialogAction.INSTANCE by. */
public final class PlaybackConstants {
    public static final QMUIDialogAction.ActionListener DISMISS_ACTION = DismissDialogAction.INSTANCE;

    private PlaybackConstants() {
    }
}
