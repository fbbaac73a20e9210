package unnamed;

import com.torvonex.app.MXApplication;

/**
 * Display options of the local media list, read from the preferences at start.
 */
public final class ListSettings {

    /** 0x10: show media titles; 0x2 / 0x8: folder filter. */
    public static int flags = MXApplication.preferences.getInt("list_flags", 0);
}
