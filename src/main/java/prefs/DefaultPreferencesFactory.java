/*
 * Zero-argument constructor reference to DefaultPreferences. invoke returns a new instance on each
 * call, and DefaultPreferences.Companion uses it to build its shared instance.
 */
package prefs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DefaultPreferencesFactory extends FunctionReferenceImpl implements Function0 { // raw: the reference base implements the raw function types
    public static final DefaultPreferencesFactory INSTANCE = new DefaultPreferencesFactory();

    public DefaultPreferencesFactory() {
        super(0, DefaultPreferences.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final DefaultPreferences invoke() {
        return new DefaultPreferences();
    }
}
