package item;

/**
 * One row of a single-choice list: its text and whether it is the checked one.
 */
public final class FluctuationItem {
    public boolean checked;
    public final String text;

    public FluctuationItem(boolean checked, String text) {
        this.checked = checked;
        this.text = text;
    }
}
