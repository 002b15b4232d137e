package app.playback;

import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;

/** The name PowerSettingsController calls DismissDialogAction.INSTANCE by. */
public final class PowerSettingsController {
    public static final QMUIDialogAction.ActionListener OK_ACTION = DismissDialogAction.INSTANCE;

    private PowerSettingsController() {
    }
}
