package app.common;

import android.content.res.Resources;

/** The name Dimens calls the status-bar height by. */
public final class Dimens {
    /** The system status-bar height in pixels (0 when the platform has no such dimension). */
    public static final int statusBarHeight = readStatusBarHeight();

    private Dimens() {
    }

    private static int readStatusBarHeight() {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
