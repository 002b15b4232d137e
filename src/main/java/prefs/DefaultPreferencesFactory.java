package prefs;

import kotlin.jvm.functions.Function0;


/**
 * Function reference to the no-argument DefaultPreferences constructor; every invoke returns a
 * fresh instance.
 */
public final class DefaultPreferencesFactory implements Function0<DefaultPreferences> {
    public static final DefaultPreferencesFactory INSTANCE = new DefaultPreferencesFactory();

    public DefaultPreferencesFactory() {
        // a plain Function0: Kotlin's function-reference base is raw-typed and can't be extended from Java
    }

    @Override
    public final DefaultPreferences invoke() {
        return new DefaultPreferences();
    }
}
