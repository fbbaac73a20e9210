package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialogs a host shows until they are dismissed; as their dismiss listener it forgets them.
 */
public final class DialogTracker implements DialogInterface.OnDismissListener {

    private final List<DialogInterface> dialogs = new ArrayList<DialogInterface>();

    public void track(Dialog dialog) {
        dialogs.add(dialog);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dialogs.remove(dialog);
    }

    public void dismissAll() {
        for (DialogInterface dialog : new ArrayList<DialogInterface>(dialogs)) {
            dialog.dismiss();
        }
        dialogs.clear();
    }
}
