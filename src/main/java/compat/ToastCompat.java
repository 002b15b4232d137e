package compat;

import android.widget.Toast;

import app.toast.FragmentToasts;

/** The name ToastCompat calls FragmentToasts.patchToastHandler by. */
public final class ToastCompat {

    private ToastCompat() {
    }

    /** Same as FragmentToasts.patchToastHandler(toast). */
    public static Toast apply(Toast toast) {
        return FragmentToasts.patchToastHandler(toast);
    }
}
