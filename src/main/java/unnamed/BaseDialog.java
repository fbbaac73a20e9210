package unnamed;

import android.app.Dialog;
import android.content.Context;

/**
 * Base of the app's dialogs, shown in the theme they name.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }
}
