package item;

/**
 * One row of a single-choice list: its text and whether it is the checked one.
 */
public final class FluctuationItem {
    public boolean selected;
    public final String text;

    public FluctuationItem(boolean selected, String text) {
        this.selected = selected;
        this.text = text;
    }
}
