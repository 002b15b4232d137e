/*
 * Maps an integer range to the part of the stored text it covers; the range end is inclusive, so
 * 2..4 returns three characters.
 */
package text.regex;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

public final class RangeToTextMapper
extends Lambda
implements Function1 {
    public final CharSequence text;

    @Override
    public Object invoke(Object object) {
        IntRange range = (IntRange)object;
        Intrinsics.checkNotNullParameter(range, "it");
        return StringsKt.substring(this.text, range);
    }

    public RangeToTextMapper(CharSequence text) {
        super(1);
        this.text = text;
    }
}
