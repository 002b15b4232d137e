package prefs;

import kotlin.jvm.functions.Function0;


/**
 * Function reference to the no-argument WifiPreferences constructor; every invoke returns a fresh
 * instance.
 */
public final class WifiPreferencesFactory implements Function0<WifiPreferences> {
    public static final WifiPreferencesFactory INSTANCE = new WifiPreferencesFactory();

    public WifiPreferencesFactory() {
        // a plain Function0: Kotlin's function-reference base is raw-typed and can't be extended from Java
    }

    @Override
    public final WifiPreferences invoke() {
        return new WifiPreferences();
    }
}
