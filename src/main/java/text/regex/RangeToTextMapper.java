package text.regex;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;
import kotlin.text.StringsKt;

/**
 * Maps each range to the text it covers in the receiver captured at construction.
 */
public final class RangeToTextMapper
extends Lambda
implements Function1 {
    public final CharSequence $this_rangesDelimitedBy;

    @Override
    public Object invoke(Object object) {
        IntRange intRange = (IntRange)object;
        Intrinsics.checkNotNullParameter(intRange, "it");
        // The range is taken as given, so it must lie within the receiver's bounds.
        return StringsKt.substring(this.$this_rangesDelimitedBy, intRange);
    }

    public RangeToTextMapper(CharSequence $receiver) {
        super(1);
        this.$this_rangesDelimitedBy = $receiver;
    }
}
