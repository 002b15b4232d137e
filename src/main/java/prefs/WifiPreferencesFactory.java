/*
 * Zero-argument constructor reference to WifiPreferences. invoke creates a new instance on each
 * call; WifiPreferences.Companion uses it as its lazy initializer.
 */
package prefs;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class WifiPreferencesFactory extends FunctionReferenceImpl implements Function0 { // raw: the reference base implements the raw function types
    public static final WifiPreferencesFactory INSTANCE = new WifiPreferencesFactory();

    public WifiPreferencesFactory() {
        super(0, WifiPreferences.class, "<init>", "<init>()V", 0);
    }

    @Override
    public final WifiPreferences invoke() {
        return new WifiPreferences();
    }
}
