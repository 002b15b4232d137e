package prefs;

import kotlin.jvm.functions.Function0;


/**
 * Function reference to the no-argument AppPreferences constructor; every invoke returns a fresh
 * instance.
 */
public final class AppPreferencesFactory implements Function0<AppPreferences> {
    public static final AppPreferencesFactory INSTANCE = new AppPreferencesFactory();

    public AppPreferencesFactory() {
        // a plain Function0: Kotlin's function-reference base is raw-typed and can't be extended from Java
    }

    @Override
    public final AppPreferences invoke() {
        return new AppPreferences();
    }
}
