package item;

/**
 * One row of a single-choice list: its text and whether it is the checked one.
 */
public final class FluctuationItem {
    public boolean selected;
    /**
     * The same flag under the name the global settings list reads; whoever sets one sets both.
     */
    public boolean checked;
    public final String text;

    public FluctuationItem(boolean selected, String text) {
        this.selected = selected;
        this.checked = selected;
        this.text = text;
    }
}
