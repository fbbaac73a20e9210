package unnamed;

import android.view.MenuItem;

/**
 * On API 17 the toolbar may deliver one menu click twice; the helper passes each item on once
 * until the activity stops.
 */
public final class ToolbarHelper {

    public interface OptionsItemListener {
        boolean onMenuItemSelected(MenuItem item);
    }

    public final StateHolder stateHolder = new StateHolder();
    public final OptionsItemListener optionsItemListener;
    final DialogTracker dialogTracker;

    public ToolbarHelper(final OptionsItemListener target, DialogTracker dialogTracker) {
        this.dialogTracker = dialogTracker;
        this.optionsItemListener = new OptionsItemListener() {
            @Override
            public boolean onMenuItemSelected(MenuItem item) {
                if (stateHolder.handled == item) {
                    return true;
                }
                stateHolder.handled = item;
                return target.onMenuItemSelected(item);
            }
        };
    }

    public static final class StateHolder {
        MenuItem handled;

        public void reset() {
            handled = null;
        }
    }
}
