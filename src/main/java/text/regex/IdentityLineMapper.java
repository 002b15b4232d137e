/*
 * Maps each line to itself after checking it is not null; the shared INSTANCE can be reused, as
 * the mapper keeps no state.
 */
package text.regex;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class IdentityLineMapper
extends Lambda
implements Function1 {
    public static final IdentityLineMapper INSTANCE = new IdentityLineMapper();

    @Override
    public Object invoke(Object value) {
        String line = (String)value;
        Intrinsics.checkNotNullParameter(line, "line");
        return line;
    }

    public IdentityLineMapper() {
        super(1);
    }
}
