/*
 * Finds the first character at or after a start index that is in a given character set, matching
 * case as chosen, and returns that index with length 1, or null when there is none.
 */
package text.regex;

import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CharArrayFinder
extends Lambda
implements Function2 {
    public final char[] delimiters;
    public final boolean ignoreCase;

    @Override
    public Object invoke(Object object, Object startArg) {
        CharSequence text = (CharSequence)object;
        int startIndex = ((Number)startArg).intValue();
        Intrinsics.checkNotNullParameter(text, "$this$$receiver");
        int index = StringsKt.indexOfAny(text, this.delimiters, startIndex, this.ignoreCase);
        // The length is always 1 because each delimiter is a single character.
        return index < 0 ? null : new Pair<Integer, Integer>(index, 1);
    }

    public CharArrayFinder(char[] chars, boolean ignoreCase) {
        super(2);
        this.delimiters = chars;
        this.ignoreCase = ignoreCase;
    }
}
