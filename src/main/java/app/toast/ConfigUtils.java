package app.toast;

/**
 * Reads the device config's int flags: 1 means on (enabled, 24-hour clock, alert on); 0, any other
 * number and null-unboxed defaults mean off.
 */
public final class ConfigUtils {
    private ConfigUtils() {
    }

    public static boolean intToBoolean(int value) {
        return value == 1;
    }
}
