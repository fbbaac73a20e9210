/*
 * Text-only list entry that can never be selected or expanded: the getters return false and the
 * setters ignore their argument.
 */
package unnamed;

public class TextItem extends ListItem {
    public String text;

    @Override
    public final boolean isSelected() {
        return false;
    }

    @Override
    public final void setSelected(boolean selected) {
    }

    @Override
    public final boolean isExpanded() {
        return false;
    }

    @Override
    public final void setExpanded(boolean expanded) {
    }

    /**
     * Uses ListItem's no-argument constructor, so task stays null.
     */
    public TextItem(String message) {
        this.text = message;
    }
}
