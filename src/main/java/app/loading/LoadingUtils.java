package app.loading;

import android.view.View;

import app.ui.KeyboardUtils;

/** The name LoadingUtils calls app.ui.KeyboardUtils by. */
public final class LoadingUtils {

    private LoadingUtils() {
    }

    /** Hides the soft keyboard shown for view's window (KeyboardUtils.hideKeyboard). */
    public static void showLoading(View view) {
        KeyboardUtils.hideKeyboard(view);
    }
}
