/*
 * Chooses one of two ItemFactory implementations once, at class load, by Android API level. It
 * then routes every suppressLayout call through that implementation.
 */
package unnamed;

import android.os.Build;
import android.view.ViewGroup;

public final class LayoutUtil {
    private static ItemFactory impl;

    static {
        if (Build.VERSION.SDK_INT < 19) {
            impl = new TransitionApplier14();
        } else {
            impl = new TransitionApplier19();
        }
    }

    public static void suppressLayout(ViewGroup viewGroup, TransitionBase transitionBase) {
        // A null TransitionBase is passed on as null instead of being dereferenced.
        impl.createView(viewGroup, transitionBase == null ? null : transitionBase.delegate);
    }
}
