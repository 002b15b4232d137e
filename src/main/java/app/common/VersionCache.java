package app.common;

/**
 * The app's version name, read once per process (null until read).
 */
public final class VersionCache {
    public static String versionName;

    private VersionCache() {
    }
}
