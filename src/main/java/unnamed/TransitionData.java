package unnamed;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * The values a transition captures for one view: the view, and its values by name.
 */
public final class TransitionData {
    public View view;
    public final Map<String, Object> values = new HashMap<>();
}
