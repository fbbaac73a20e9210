/*
 * Callback that receives a selected position as an int index.
 */
package unnamed;

public interface IndexListener {
    void onIndexSelected(int index);
}
