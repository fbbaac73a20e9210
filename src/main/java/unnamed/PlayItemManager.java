package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The items played in this run, oldest first; the last one added is the current item.
 */
public final class PlayItemManager {
    private static final PlayItemManager instance = new PlayItemManager();

    private final List<PlayItem> items = new ArrayList<>();

    public int count;

    public static PlayItemManager getInstance() {
        return instance;
    }

    public void add(PlayItem item) {
        items.add(item);
        count = items.size();
    }

    /** The item played before the current one, or null. */
    public static PlayItem previousItem() {
        return instance.count > 1 ? instance.items.get(instance.count - 2) : null;
    }
}
