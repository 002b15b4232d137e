package app.language;

/**
 * One row of the language list: the code stored under "key_locale" ("follow_system", "zh", "en"),
 * whether it is the checked row, and its label.
 */
public final class LanguageItem {
    public final String code;
    public boolean checked;
    public final String label;

    public LanguageItem(String code, boolean checked, String label) {
        this.code = code;
        this.checked = checked;
        this.label = label;
    }
}
