/*
 * Callback with one method for a cancel action and one for a confirm action.
 */
package unnamed;

public interface ActionCallback {
    void onCancel();

    void onConfirm();
}
