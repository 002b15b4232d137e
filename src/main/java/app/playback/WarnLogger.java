package app.playback;

import android.util.Log;

public final class WarnLogger {

    // capacity only sizes the builder; the logged text is message followed by value
    public static void logWarning(int capacity, String message, int value, String tag) {
        // Message "size=" with value 4 logs "size=4" under the given tag.
        Log.w(tag, new StringBuilder(capacity).append(message).append(value).toString());
    }
}
