/*
 * Wraps a java.util.regex Pattern compiled once when constructed, so a bad pattern throws at
 * construction; matches succeeds only when the whole input matches, not a part, and toString
 * returns the pattern source.
 */
package text.regex;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Regex
implements Serializable {
    public final Pattern nativePattern;

    public Regex(String pattern) {
        Pattern compiled = Pattern.compile(pattern);
        Intrinsics.checkNotNullExpressionValue(compiled, "compile(pattern)");
        this.nativePattern = compiled;
    }

    public final boolean matches(CharSequence input) {
        Matcher matcher = this.nativePattern.matcher(input);
        return matcher.matches();
    }

    @Override
    public String toString() {
        String text = this.nativePattern.toString();
        Intrinsics.checkNotNullExpressionValue(text, "nativePattern.toString()");
        return text;
    }
}
