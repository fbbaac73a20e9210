/*
 * Maps each type name the server sends to a constant and to the class that OnlineResource.from()
 * creates for it. The constants sit in four enums; Types gathers all of them into one name index
 * when it is first used, and find() looks a name up there. An unknown or null name finds nothing,
 * which makes from() throw for a single object and skip the entry in an array. Because the
 * constants are enum values, the type a resource holds can be compared by identity.
 */
package com.torvonex.videoplayer.ad.online.model.bean.next;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVChannel;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVProgram;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;
import com.torvonex.videoplayer.ad.online.model.bean.next.tag.TagList;
import com.torvonex.videoplayer.ad.online.model.bean.next.tag.TagResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.tag.TagsListCollection;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The "type" of a resource as the server names it. The constants are shared, so types compare
 * with ==. Each type names the class that from() builds for it.
 */
public interface ResourceType extends Serializable {

    String typeName();

    /**
     * The class needs a no-argument constructor that newInstance() can reach, or from() fails with
     * a JSONException.
     */
    Class<? extends OnlineResource> resourceClass();

    /** Playable videos. */
    enum FeedType implements ResourceType {
        SHORT_VIDEO("short_video"), MOVIE_VIDEO("movie_video"), TV_EPISODE("tv_episode"),
        MUSIC_VIDEO("music_video");

        private final String typeName;

        FeedType(String typeName) {
            this.typeName = typeName;
        }

        @Override
        public String typeName() {
            return typeName;
        }

        @Override
        public Class<? extends OnlineResource> resourceClass() {
            // Every feed type builds the same class, Feed; the four constants differ only in their
            // type name.
            return Feed.class;
        }
    }

    /** Things that are not videos themselves: shows, people, channels, tags. */
    enum RealType implements ResourceType {
        TV_SHOW("tv_show", TvShow.class), TV_SEASON("tv_season", VideoSeason.class),
        TV_CHANNEL("tv_channel", TVChannel.class), TV_PROGRAM("tv_program", TVProgram.class),
        CHANNEL("channel", Channel.class),
        PUBLISHER("publisher", ResourcePublisher.class), MUSIC_ARTIST("music_artist", MusicArtist.class),
        /**
         * Two names, "music_artist" and "singer", build the same class, so each name keeps its own
         * constant while both parse alike.
         */
        SINGER("singer", MusicArtist.class), MUSIC_ALBUM("music_album", Album.class),
        /**
         * These four build a bare OnlineResource with just the base fields; TVProgram picks its
         * actors and directors out of its persons by the names "star" and "director".
         */
        MUSIC_PLAYLIST("music_playlist", PlayList.class), DIRECTOR("director", OnlineResource.class),
        STAR("star", OnlineResource.class), GENRE("genre", OnlineResource.class),
        LANGUAGE("language", OnlineResource.class), BANNER("banner", BannerItem.class),
        TAG("tag", TagResource.class), TAG_LIST("tag_list", TagList.class),
        TAGS_LIST_COLLECTION("tags_list_collection", TagsListCollection.class);

        private final String typeName;

        private final Class<? extends OnlineResource> resourceClass;

        RealType(String typeName, Class<? extends OnlineResource> resourceClass) {
            this.typeName = typeName;
            this.resourceClass = resourceClass;
        }

        @Override
        public String typeName() {
            return typeName;
        }

        @Override
        public Class<? extends OnlineResource> resourceClass() {
            return resourceClass;
        }
    }

    /** Cards of a page: each is a flow of resources. */
    enum CardType implements ResourceType {
        /**
         * Of these nine cards, seven build a plain ResourceFlow; card_mx_original and
         * card_more_style have their own subclasses.
         */
        CARD_NORMAL("card_normal", ResourceFlow.class), CARD_HISTORY("card_history", ResourceFlow.class),
        CARD_FAVOURITE("card_favourite", ResourceFlow.class), CARD_MIXED("card_mixed", ResourceFlow.class),
        CARD_LIVETV("card_livetv", ResourceFlow.class), CARD_BANNERS("card_banners", ResourceFlow.class),
        CARD_MX_ORIGINAL("card_mx_original", MxOriginalResourceFlow.class),
        CARD_MORE_STYLE("card_more_style", MoreStyleResourceFlow.class), TAB("tab", ResourceFlow.class);

        private final String typeName;

        private final Class<? extends OnlineResource> resourceClass;

        CardType(String typeName, Class<? extends OnlineResource> resourceClass) {
            this.typeName = typeName;
            this.resourceClass = resourceClass;
        }

        @Override
        public String typeName() {
            return typeName;
        }

        @Override
        public Class<? extends OnlineResource> resourceClass() {
            return resourceClass;
        }
    }

    /** Flows that group a show's episodes by season. */
    enum ContainerType implements ResourceType {
        CONTAINER_SEASON_INFO("container_season_info");

        private final String typeName;

        ContainerType(String typeName) {
            this.typeName = typeName;
        }

        @Override
        public String typeName() {
            return typeName;
        }

        @Override
        public Class<? extends OnlineResource> resourceClass() {
            // Season containers build a SeasonResourceFlow, which reads "sequence" on top of the
            // flow fields.
            return SeasonResourceFlow.class;
        }
    }

    /** The lookup from a type name to its constant. */
    final class Types {
        /**
         * Filled once by the static block, when Types is first used, and only read afterwards.
         */
        private static final Map<String, ResourceType> BY_NAME = new HashMap<>();

        static {
            // Names go in enum by enum in this order; if two constants ever shared a name, put()
            // would keep the later one and find() would return it.
            for (ResourceType[] types : new ResourceType[][]{FeedType.values(), RealType.values(),
                    CardType.values(), ContainerType.values()}) {
                for (ResourceType type : types) {
                    BY_NAME.put(type.typeName(), type);
                }
            }
        }

        public static ResourceType find(String typeName) {
            // Matching is exact and case-sensitive: "Movie_Video" finds nothing.
            return typeName == null ? null : BY_NAME.get(typeName);
        }
    }
}
