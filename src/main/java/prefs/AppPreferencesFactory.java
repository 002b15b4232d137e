/*
 * Zero-argument constructor reference to AppPreferences. invoke builds a new instance on each
 * call; AppPreferences.Companion uses it as its lazy initializer.
 */
package prefs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class AppPreferencesFactory extends FunctionReferenceImpl implements Function0 { // raw: the reference base implements the raw function types
    public static final AppPreferencesFactory INSTANCE = new AppPreferencesFactory();

    public AppPreferencesFactory() {
        super(0, AppPreferences.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final AppPreferences invoke() {
        return new AppPreferences();
    }
}
