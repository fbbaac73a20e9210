package unnamed;

import android.content.Context;

/**
 * The dialog a track list is shown in.
 */
public final class TrackDialog extends BaseDialog {
    public TrackDialog(Context context) {
        super(context, 0);
    }
}
