/*
 * A contract for components that show dialogs; each showDialog overload may also take a dismiss
 * listener and a DialogTracker.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Something that shows dialogs and dismisses them when it goes away.
 */
public interface DialogHost {

    Context getHostContext();

    /**
     * DialogTracker keeps shown dialogs until they are dismissed, and dismissAll closes any still
     * open.
     */
    DialogTracker getDialogTracker();

    <T extends Dialog> T showDialog(T dialog);

    <T extends Dialog> T showDialog(T dialog, DialogInterface.OnDismissListener onDismissListener);

    <T extends Dialog> T showDialog(T dialog, DialogTracker tracker, DialogInterface.OnDismissListener onDismissListener);

    /**
     * Takes the same tracker and listener as the three-argument showDialog.
     */
    void showMessage(CharSequence message, DialogTracker tracker, DialogInterface.OnDismissListener onDismissListener);
}
