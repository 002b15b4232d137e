package app.theme;

/**
 * One row of the settings lists that show themes: a money-display entry of a device (its theme,
 * shown symbol, up/down flag and place) or a theme offered by the picker, where the entry fields
 * stay null. selected marks the picker's checked row.
 */
public final class ThemeItem {
    public boolean selected;
    public final String moneyName;
    public final Integer themeId;
    public final String themeUrl;
    public final String themeImg;
    public final Integer showUpDown;
    /**
     * The entry's money index; the lists sort by it.
     */
    public final Integer index;

    public ThemeItem(boolean selected, String moneyName, Integer themeId, String themeUrl, String themeImg,
                     Integer showUpDown, Integer index) {
        this.selected = selected;
        this.moneyName = moneyName;
        this.themeId = themeId;
        this.themeUrl = themeUrl;
        this.themeImg = themeImg;
        this.showUpDown = showUpDown;
        this.index = index;
    }
}
