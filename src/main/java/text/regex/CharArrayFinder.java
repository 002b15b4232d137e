package text.regex;

import kotlin.Pair;
import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * From a start index, finds the first character equal to any delimiter. The result is (index, 1)
 * because every match is one character long, or null when there is none.
 */
public final class CharArrayFinder
extends Lambda
implements Function2 {
    public final char[] $delimiters;
    public final boolean $ignoreCase;

    @Override
    public Object invoke(Object object, Object object2) {
        CharSequence p0 = (CharSequence)object;
        int p1 = ((Number)object2).intValue();
        Intrinsics.checkNotNullParameter(p0, "$this$$receiver");
        int n = StringsKt.indexOfAny(p0, this.$delimiters, p1, this.$ignoreCase);
        return n < 0 ? null : new Pair<Integer, Integer>(n, 1);
    }

    public CharArrayFinder(char[] cArray, boolean bl) {
        super(2);
        this.$delimiters = cArray;
        this.$ignoreCase = bl;
    }
}
