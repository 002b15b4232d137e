package input;

import android.view.View;

import app.ui.KeyboardUtils;

/** The name KeyboardHelper calls app.ui.KeyboardUtils by. */
public final class KeyboardHelper {

    private KeyboardHelper() {
    }

    /** Hides the soft keyboard shown for view's window. */
    public static void hide(View view) {
        KeyboardUtils.hideKeyboard(view);
    }
}
