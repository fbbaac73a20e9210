/*
 * Predicates that classify a ResourceType by identity against constants in its FeedType, RealType,
 * ContainerType and CardType groups, which the feed binders use to pick text per item. Each
 * returns false for null or any unmatched value, so a new constant goes unrecognised until a check
 * here includes it.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.BaseCard;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceType;

public final class ResourceTypeChecks {
  public static boolean isShortVideo(ResourceType resourceType) {
    // The == comparison relies on each type being one shared constant; a distinct object with the
    // same meaning would not match.
    return resourceType == ResourceType.FeedType.SHORT_VIDEO;
  }

  /** Short and music videos stand as landscape slide cards. */
  public static boolean isSlideCardType(ResourceType resourceType) {
    return isShortVideo(resourceType) || isMusicVideo(resourceType);
  }

  /** Movies stand as posters. */
  public static boolean isPosterType(ResourceType resourceType) {
    return isMovieVideo(resourceType);
  }

  public static boolean isMovieVideo(ResourceType resourceType) {
    return resourceType == ResourceType.FeedType.MOVIE_VIDEO;
  }

  public static boolean isTvEpisode(ResourceType resourceType) {
    return resourceType == ResourceType.FeedType.TV_EPISODE;
  }

  public static boolean isMusicVideo(ResourceType resourceType) {
    return resourceType == ResourceType.FeedType.MUSIC_VIDEO;
  }

  /**
   * Two distinct constants count as one artist category, and getArtistId relies on this.
   */
  public static boolean isMusicArtistOrSinger(ResourceType resourceType) {
    return resourceType == ResourceType.RealType.MUSIC_ARTIST
        || resourceType == ResourceType.RealType.SINGER;
  }

  public static boolean isTvChannel(ResourceType resourceType) {
    return resourceType == ResourceType.RealType.TV_CHANNEL;
  }

  public static boolean isMusicAlbum(ResourceType resourceType) {
    return resourceType == ResourceType.RealType.MUSIC_ALBUM;
  }

  public static boolean isTvSeason(ResourceType resourceType) {
    return resourceType == ResourceType.RealType.TV_SEASON;
  }

  public static boolean isContainerSeasonInfo(ResourceType resourceType) {
    return resourceType == ResourceType.ContainerType.CONTAINER_SEASON_INFO;
  }

  public static boolean isCardHistory(ResourceType resourceType) {
    return resourceType == ResourceType.CardType.CARD_HISTORY;
  }

  public static boolean isCardFavourite(ResourceType resourceType) {
    return resourceType == ResourceType.CardType.CARD_FAVOURITE;
  }

  public static boolean isCardMixed(ResourceType resourceType) {
    return resourceType == ResourceType.CardType.CARD_MIXED;
  }

  public static boolean isCardLiveTv(ResourceType resourceType) {
    return resourceType == ResourceType.CardType.CARD_LIVETV;
  }

  public static boolean isPublisherCard2(ResourceType resourceType) {
    // Unlike the other checks, this reads the instance itself: any BaseCard whose
    // isPublisherCard() is true matches, whatever its constant.
    return (resourceType instanceof BaseCard) && ((BaseCard) resourceType).isPublisherCard();
  }

  public static boolean isPublisher(ResourceType resourceType) {
    // getPublisherId accepts either this type or a match from isPublisherCard2.
    return resourceType == ResourceType.RealType.PUBLISHER;
  }

  public static boolean isTvShow(ResourceType resourceType) {
    return resourceType == ResourceType.RealType.TV_SHOW;
  }

  public static boolean isMusicPlaylist(ResourceType resourceType) {
    return resourceType == ResourceType.RealType.MUSIC_PLAYLIST;
  }

  public static boolean isCardBanners(ResourceType resourceType) {
    return resourceType == ResourceType.CardType.CARD_BANNERS;
  }
}
