package logging;

import app.util2.AppUtils;

/** The name AppLog calls AppUtils.logDebug / logError by. */
public final class AppLog {

    private AppLog() {
    }

    /** Same as AppUtils.logDebug(tag, msg). */
    public static int d(String tag, String msg) {
        return AppUtils.logDebug(tag, msg);
    }

    /** Same as AppUtils.logError(tag, msg). */
    public static int e(String tag, String msg) {
        return AppUtils.logError(tag, msg);
    }
}
