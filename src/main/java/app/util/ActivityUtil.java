package app.util;

import android.app.Activity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Status-bar set-up for the app's pages.
 */
public final class ActivityUtil {

    private ActivityUtil() {
    }

    /** Draws the page under a transparent status bar, with dark status-bar icons. */
    public static void setupWindow(Activity activity) {
        QMUIStatusBarHelper.translucent(activity);
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }

    /** Dark status-bar icons, for pages with a light top. */
    public static void setLightStatusBar(Activity activity) {
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }

    /** Light status-bar icons, for pages with a dark top. */
    public static void setDarkStatusBar(Activity activity) {
        QMUIStatusBarHelper.setStatusBarDarkMode(activity);
    }
}
