package app.locale;

/**
 * The language chosen on the language screen ("follow_system" or a language tag), cached from the
 * preference key "key_locale"; null until read.
 */
public final class LocaleStore {
    public static String currentLanguage;

    private LocaleStore() {
    }
}
