package text.regex;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serializable wrapper around a compiled java.util.regex Pattern.
 */
public final class Regex
implements Serializable {
    public final Pattern nativePattern;

    /**
     * Compiles eagerly, so invalid syntax throws PatternSyntaxException from the constructor.
     */
    public Regex(String pattern) {
        Pattern pattern2 = Pattern.compile(pattern);
        Intrinsics.checkNotNullExpressionValue(pattern2, "compile(pattern)");
        this.nativePattern = pattern2;
    }

    /**
     * The whole input must match: "a+" matches "aaa" but not "baaa".
     */
    public final boolean matches(CharSequence input) {
        Matcher matcher = this.nativePattern.matcher(input);
        boolean result = matcher.matches();
        return result;
    }

    @Override
    public String toString() {
        String string = this.nativePattern.toString();
        Intrinsics.checkNotNullExpressionValue(string, "nativePattern.toString()");
        return string;
    }
}
