/*
 * Helpers for online resources. They map server-supplied English section names to localized
 * strings, cap ResourceFlow lists at 50 items and build an episode count label. The title map is
 * filled in a static initializer from App.applicationContext resources, so the class must not load
 * before that context is set, and the strings follow the locale at the time the class loads.
 */
package unnamed;

import com.torvonex.videoplayer.App;
import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ResourceTitles {
    /**
     * Keys are exact, case-sensitive names; a name that isn't listed passes through localizedName
     * unchanged.
     */
    private static final HashMap<String, String> TITLE_MAP = new HashMap();

    static {
        TITLE_MAP.put("Popular from This Channel", App.applicationContext.getResources().getString(R.string.title_channel));
        TITLE_MAP.put("Similar Shows", App.applicationContext.getResources().getString(R.string.title_similer_show));
        TITLE_MAP.put("Episodes", App.applicationContext.getResources().getString(R.string.title_episode));
        TITLE_MAP.put("Play Next", App.applicationContext.getResources().getString(R.string.title_play_next));
        // Play Queue and Play Next map to the same string.
        TITLE_MAP.put("Play Queue", App.applicationContext.getResources().getString(R.string.title_play_next));
        TITLE_MAP.put("Popular Albums", App.applicationContext.getResources().getString(R.string.title_popular_album));
        TITLE_MAP.put("Recent Songs", App.applicationContext.getResources().getString(R.string.title_recent_song));
        TITLE_MAP.put("Similar Playlists", App.applicationContext.getResources().getString(R.string.title_similar_playlist));
        TITLE_MAP.put("Playlist Songs", App.applicationContext.getResources().getString(R.string.title_playlist_songs_moment));
        TITLE_MAP.put("Similar Albums", App.applicationContext.getResources().getString(R.string.title_similar_album));
        TITLE_MAP.put("Album Songs", App.applicationContext.getResources().getString(R.string.title_album_song));
        TITLE_MAP.put("Related Movies", App.applicationContext.getResources().getString(R.string.title_related_movie));
        TITLE_MAP.put("Related Channels", App.applicationContext.getResources().getString(R.string.title_related_channel));
        TITLE_MAP.put("Related Videos", App.applicationContext.getResources().getString(R.string.title_related_video));
        TITLE_MAP.put("Watch Next", App.applicationContext.getResources().getString(R.string.title_watch_next));
        TITLE_MAP.put("Similar Channels", App.applicationContext.getResources().getString(R.string.title_similar_channel));
        TITLE_MAP.put("Movies", App.applicationContext.getResources().getString(R.string.title_movie));
        TITLE_MAP.put("TV Shows", App.applicationContext.getResources().getString(R.string.title_tv_show));
        TITLE_MAP.put("Similar Artists", App.applicationContext.getResources().getString(R.string.title_similar_artist));
        TITLE_MAP.put("Artists", App.applicationContext.getResources().getString(R.string.title_artists));
        TITLE_MAP.put("Music Albums", App.applicationContext.getResources().getString(R.string.title_music_album));
        TITLE_MAP.put("Short Videos", App.applicationContext.getResources().getString(R.string.title_short_video));
        TITLE_MAP.put("Recent Videos", App.applicationContext.getResources().getString(R.string.title_recent_video));
        TITLE_MAP.put("Channels", App.applicationContext.getResources().getString(R.string.title_channels));
        TITLE_MAP.put("Music", App.applicationContext.getResources().getString(R.string.title_music));
        TITLE_MAP.put("Album", App.applicationContext.getResources().getString(R.string.title_album));
        TITLE_MAP.put("Artist", App.applicationContext.getResources().getString(R.string.title_artist));
        TITLE_MAP.put("Shows", App.applicationContext.getResources().getString(R.string.title_show));
        TITLE_MAP.put("Live TV Channels", App.applicationContext.getResources().getString(R.string.title_liv_channel));
        TITLE_MAP.put("Similar Songs", App.applicationContext.getResources().getString(R.string.title_similer_song));
        TITLE_MAP.put("Live Channels", App.applicationContext.getResources().getString(R.string.title_live_channel));
    }

    /**
     * Returns the same list object it receives.
     */
    public static List passList(List list) {
        return list;
    }

    /**
     * Resources that are not flows are returned as they are; flows go through limitFlow.
     */
    public static OnlineResource limitResources(OnlineResource filedOnlineResource) {
        if (filedOnlineResource instanceof ResourceFlow) {
            filedOnlineResource = limitFlow((ResourceFlow) filedOnlineResource);
        }
        return filedOnlineResource;
    }

    /**
     * A null list or fewer than 50 items returns the same object; otherwise a copy receives the
     * first 50 items. For example, 120 items give a copy holding items 0 to 49, and exactly 50
     * items give a copy holding all 50.
     */
    public static ResourceFlow limitFlow(ResourceFlow resourceFlow) {
        if (resourceFlow.getResourceList() != null) {
            int size = resourceFlow.getResourceList().size();
            if (size >= 50) {
                ResourceFlow copy = resourceFlow.copySlightly();
                int i = size > 50 ? 50 : size;
                // A null list on the copy is replaced with an empty one before items are added.
                if (copy.getResourceList() == null) {
                    copy.setResourceList(new ArrayList());
                }
                // size is reused as the loop index, and the copy receives the same item objects,
                // not new ones.
                for (size = 0; size < i; size++) {
                    copy.getResourceList().add(resourceFlow.getResourceList().get(size));
                }
                resourceFlow = copy;
            }
        }
        return resourceFlow;
    }

    /**
     * A null name is not in the map, so null is returned.
     */
    public static String localizedName(OnlineResource filedOnlineResource) {
        String name = filedOnlineResource.getName();
        return TITLE_MAP.containsKey(name) ? TITLE_MAP.get(name) : name;
    }

    public static String mostCountLabel(OnlineResource onlineResource) {
        StringBuilder stringBuilder = new StringBuilder();
        int mostCount = onlineResource.getMostCount();
        // A negative count gives an empty string, and 1 to 99 give the number, so 12 gives "12 "
        // followed by the episodes string. Both 0 and 100 or more give "99+ " followed by that
        // string.
        return mostCount < 0 ? "" : (mostCount <= 0 || mostCount >= 100) ? stringBuilder.append("99+ ").append(App.applicationContext.getString(R.string.episodes)).toString() : stringBuilder.append(mostCount).append(" ").append(App.applicationContext.getString(R.string.episodes)).toString();
    }

    public static String getDefaultTitle() {
        return App.applicationContext.getResources().getString(R.string.quick_share_default_video_title);
    }
}
