/*
 * Base list entry that wraps a download task with selection and expansion flags, both false until
 * set; adapters read them to pick the selection-mode look.
 */
package unnamed;

public abstract class ListItem<T extends DownloadManager.DownloadTask> {
    private boolean expanded;
    public T task;
    private boolean selected;

    /**
     * Leaves task null; TextItem is built through this constructor.
     */
    public ListItem() {
    }

    public ListItem(T t) {
        this.task = t;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
