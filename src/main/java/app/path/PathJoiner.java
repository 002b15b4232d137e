package app.path;

/** The name PathJoiner calls string concatenation by. */
public final class PathJoiner {

    private PathJoiner() {
    }

    /** Returns a followed by b. */
    public static String join(String a, String b) {
        return a + b;
    }
}
