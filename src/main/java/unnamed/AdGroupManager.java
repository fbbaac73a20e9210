/*
 * Holds native ad delegates in ads, and named AdGroups whose items point into that list by index,
 * all parsed from JSON. loadAds starts every idle ad with the manager as its listener. Load and
 * failure events go on to listener. Once no ad reports isLoading(), the manager snapshots each
 * group's available ad ids and tells every GroupListener which groups differ from the previous
 * snapshot. With rotateOnLoad, the first load instead records its sender as the fallback and
 * reports all groups as ready. ads must be filled before parseGroups, and started must be set
 * before loadAds.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdLoader;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public final class AdGroupManager implements AdEventListener, FallbackProvider, AdLoaderListener {

    public Context context;
    public String groupName;
    public List<NativeAdDelegate> ads;
    private AdRequestFactory adRequest;
    public AdEventListener<AdGroupManager> listener;
    public Map<String, AdGroup> groups;
    public Map<String, NativeAdDelegate> adsById = new HashMap<>();
    /**
     * Manager-wide start passed to every AdGroup parsed afterwards, next to the group's own start
     * and interval.
     */
    public int start;
    public int interval;
    public boolean rotateOnLoad;
    private boolean initialized;
    public boolean started;
    public boolean paused;
    private NativeAdDelegate loadedAd;
    private boolean closeOnOpen = true;

    List<GroupListener> listeners;

    public static interface GroupListener {

        void onGroupsReady(List<AdGroup> groups);

        void onGroupsChanged(List<AdGroup> groups);

    }

    @Override
    public final void onReady(Object sender) {

    }

    @Override
    public final void onOpened(Object sender, AdItem ad) {
    }

    @Override
    public final void onFailed(Object sender, AdItem ad, int error) {
        if (listener != null)
            listener.onFailed(this, ad, error);

        // Any ad still loading postpones the refresh; the last one to finish triggers it from here
        // or from onLoaded.
        for (NativeAdDelegate p : ads) {
            if (p.isLoading()) {
                return;
            }
        }

        // no ad of this manager is loaded, so refresh the groups
        notifyChanged();
    }

    @Override
    public final void onClicked(Object sender, AdItem ad) {
        // With closeOnOpen, which is true by default, a click calls show() on the ad before the
        // listener is told.
        if (closeOnOpen)
            ad.show();

        if (listener != null)
            listener.onClicked(this, ad);
    }

    @Override
    public final void onClosed(Object sender, AdItem ad) {
    }

    @Override
    public final void onLoaded(Object sender, AdItem ad) {
        // The sender is expected to be a NativeAdDelegate; loadAds registers this manager on each
        // delegate in ads.
        NativeAdDelegate disp = (NativeAdDelegate)sender;
        boolean adLoaded = false;

        if (listener != null)
            listener.onLoaded(this, ad);

        // With rotateOnLoad, the first load records its sender as the fallback, announces
        // all groups as ready and takes the baseline snapshot. It then returns without a change
        // check. Later loads fall through to the check below.
        if (!initialized) {
            // Set on the first load either way; without rotateOnLoad, that first load falls
            // through to the normal change check.
            initialized = true;

            if (rotateOnLoad) {
                loadedAd = disp;
                LinkedList<AdGroup> list = new LinkedList<>(groups.values());

                if (list.size() > 0) {
                    // This loop variable hides the listener field; it walks the GroupListeners,
                    // not the outer event listener.
                    for (GroupListener listener : listeners) {
                        listener.onGroupsReady(list);
                    }
                }

                lastSnapshot = createSnapshot(groups);
                return;
            }
        }

        for (NativeAdDelegate p : ads) {
            if (p.isLoading()) {
                adLoaded = true;
                break;
            }
        }

        // groups are only refreshed while none of the ads is loaded
        if (!adLoaded) {
            notifyChanged();
        }
    }

    public AdGroupManager(Context context, String groupName, AdRequestFactory adRequest) {
        this.context = context;
        this.groupName = groupName;
        this.adRequest = adRequest;

        ads = new LinkedList<>();
        groups = new HashMap<>();
        listeners = new LinkedList<>();
        lastSnapshot = new HashMap<>();
    }

    public final void addListener(GroupListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(GroupListener listener) {
        listeners.remove(listener);
    }

    public final void loadAds() {
        if (!started)
            return;

        if (ads.size() == 0)
            return;

        // Taking the snapshot before any load starts gives notifyChanged a baseline of what was
        // available before this round.
        lastSnapshot = createSnapshot(groups);

        for (NativeAdDelegate p : ads) {

            p.setListener(this);

            // Ads already loading or ready are left alone, so calling loadAds again does not
            // restart them.
            if (!p.isLoading() && !p.isReady()) {
                p.load();
            }
        }
    }

    /**
     * Records the getAdId() of each available item in order. Two snapshots match only with the
     * same group name and the same ids in the same order, so a reorder counts as a change.
     */
    static final class Snapshot {
        final String groupName;
        List<String> adIds;

        Snapshot(String name, List<NativeAdDelegate> items) {
            groupName = name;
            adIds = new LinkedList<>();

            for (NativeAdDelegate item : items) {
                adIds.add(item.getAdId());
            }
        }

        final boolean matches(Snapshot other) {

            if (!groupName.equals(other.groupName)) return false;
            if (adIds.size() != other.adIds.size()) return false;

            for (int i = 0; i < adIds.size(); i++) {
                String type1 = adIds.get(i);
                String type2 = other.adIds.get(i);
                if (!type1.equals(type2)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Keyed by group name; each value lists the ids of the group's available items at this moment.
     */
    private static Map<String, Snapshot> createSnapshot(Map<String, AdGroup> groups) {
        Map<String, Snapshot> results = new HashMap<>();
        for (AdGroup group : groups.values()) {
            List<NativeAdDelegate> items = group.getAvailableItems();
            Snapshot snapshot = new Snapshot(group.name, items);
            results.put(group.name, snapshot);
        }
        return results;
    }

    /*
    "load_4": {
        "start": "2",
        "interval": "6",
        "adGroup": "5/0/3/1/2"
    }
    * */

    public final void parseGroups(JSONObject json) {
        // Each top-level key is a group name. Entries that fail to parse are skipped, and any
        // existing group of the same name is kept.
        Iterator<?> keys = json.keys();

        while (keys.hasNext()) {
            String key = (String) keys.next();
            AdGroup grp = parseGroup(json, key);
            if (grp != null) {
                groups.put(key, grp);
            }
        }
    }

    private AdGroup parseGroup(JSONObject json, String groupName) {
        try {
            JSONObject group = json.optJSONObject(groupName);

            if (group == null)
                return null;

            String adGroup = group.optString("adGroup");

            if (TextUtils.isEmpty(adGroup))
                return null;

            // start and interval are read as strings and parsed, so a missing or non-numeric value
            // throws and the catch below drops the whole group.
            int start = Integer.parseInt(group.optString("start"));
            int interval = Integer.parseInt(group.optString("interval"));

            AdGroup grp = new AdGroup(groupName, start, interval, this.start, this);
            // Each slash-separated number indexes ads: "5/0/3/1/2" gives the items ads[5], ads[0],
            // ads[3], ads[1], ads[2] in that order. An index past the end of ads throws and drops
            // the group.
            String[] ids = adGroup.split("/");
            for (int i = 0; i < ids.length; i++) {
                int index = Integer.parseInt(ids[i]);
                NativeAdDelegate ad = this.ads.get(index);
                grp.items.add(ad);
            }
            return grp;

        } catch (Exception e) {
            Logger.log(e);
        }
        return null;
    }


    public final void reset() {
        // Every ad in ads is detached, then groups and ads are emptied. adsById keeps all its
        // entries and nulls the listener only of those that are neither loading nor ready.
        groups.clear();

        for (NativeAdDelegate ad : ads) {
            ad.setListener(null);
        }

        ads.clear();

        List<String> expired = new LinkedList<>();

        for (String key : adsById.keySet()) {
            NativeAdDelegate ad = adsById.get(key);
            if (!ad.isLoading() && !ad.isReady())
                expired.add(key);
        }

        for (String key : expired) {
            NativeAdDelegate ad = adsById.get(key);
            ad.setListener(null);
        }
    }

    @Override
    public final void onAdLoaderReady(AdType type, AdLoader adLoader) {
        // The loader is handed back to its AdType together with this manager's request factory.
        type.load(adLoader, adRequest);
    }

    private void notifyChanged() {
        LinkedList<AdGroup> changes = new LinkedList<>();
        // Builds a fresh snapshot of every group and compares it, name by name, with lastSnapshot
        // through Snapshot.matches.
        Map<String, Snapshot> cls = createSnapshot(groups);

        for (AdGroup group : groups.values()) {
            Snapshot s1 = cls.get(group.name);
            Snapshot s2 = lastSnapshot.get(group.name);

            if (!s1.matches(s2))
                changes.add(group);
        }

        // Replacing the baseline here means each change is reported once; the next call compares
        // against this state.
        lastSnapshot = cls;

        // Listeners are called even when no group changed, with an empty list.
        for (GroupListener listener : listeners) {
            listener.onGroupsChanged(changes);
        }
    }

    /**
     * Last recorded snapshot per group name, replaced by loadAds, by the first rotateOnLoad load
     * and by every notifyChanged.
     */
    private Map<String, Snapshot> lastSnapshot;

    /**
     * The ad recorded at the first load under rotateOnLoad; null before that.
     */
    @Override
    public final NativeAdDelegate getFallback() {
        return loadedAd;
    }
}
