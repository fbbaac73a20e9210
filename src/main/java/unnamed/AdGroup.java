package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * A named group of ads with priority, weight and type; type 1 marks the primary group.
 */
public final class AdGroup {
    public final String name;
    public final int priority;
    public final int weight;
    public final int type;
    private FallbackProvider fallbackProvider;
    final List<NativeAdDelegate> items;

    AdGroup(String name, int priority, int weight, int type, FallbackProvider fallbackProvider) {
        this.name = name;
        this.priority = priority;
        this.weight = weight;
        this.type = type;
        this.fallbackProvider = fallbackProvider;
        items = new LinkedList<>();
    }

    /**
     * Returns items whose isReady() is true, else the fallback if it passes the same check, else
     * an empty list. The fallback and empty results cannot be added to.
     */
    public final List<NativeAdDelegate> getAvailableItems() {
        List<NativeAdDelegate> list = new LinkedList<>();
        for (NativeAdDelegate item : items) {
            if (item.isReady())
                list.add(item);
        }
        if (list.size() == 0) {
            //no item of the group qualified, so use the provider's fallback
            NativeAdDelegate fallback = fallbackProvider.getFallback();
            if (fallback != null && fallback.isReady()) {
                list = Arrays.asList(fallback);
            } else {
                list = Collections.emptyList();
            }
        }
        return list;
    }

    public final boolean isPrimary() {
        return type == 1;
    }
}
