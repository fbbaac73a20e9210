/*
 * Callbacks for a visibility change flag and for a shown event.
 */
package unnamed;

public interface VisibilityListener {
    void onVisibilityChanged(boolean v);
    void onShown();
}
