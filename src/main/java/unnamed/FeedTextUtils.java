/*
 * Turns Feed and Poster data into view text and a chosen image URL. The subtitle, info and title
 * binders pick a string by the feed's ResourceType through ResourceTypeChecks and pass it to
 * setTextOrHide, which hides the view when the string is null or empty. getPosterUrl narrows a
 * poster list in stages: an exact size match first, then a tight aspect match refined by area with
 * PosterAreaComparator, then a looser aspect match in findClosestPoster ranked by
 * PosterAspectComparator.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.Poster;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public final class FeedTextUtils {
  /**
   * The text is set even when empty, and visibility follows it both ways: GONE when blank, so the
   * view keeps no layout space.
   */
  public static void setTextOrHide(TextView tv, String msg) {
    if (tv != null) {
      tv.setText(msg);
      tv.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }
  }

  /**
   * Shows "key value"; an empty value only hides the view and keeps its old text, and nothing here
   * makes the view visible again.
   */
  public static void setTextPair(TextView tv, String key, String value) {
    if (tv == null) return;
    if (!TextUtils.isEmpty(value)) {
      tv.setText(key + " " + value);
    } else {
      tv.setVisibility(View.GONE);
    }
  }

  /**
   * Looser fallback for getPosterUrl that returns an exact-size poster at once. Otherwise it ranks
   * the posters within 0.25 of the target's width/height ratio with PosterAspectComparator, and
   * returns null when none qualify.
   */
  private static Poster findClosestPoster(List<Poster> posters, int backdropWidth, int backdropHeight) {
    List<Poster> recommendedPosters = new LinkedList<>();
    for (Poster poster : posters) {
      int desiredHeight = poster.getHeight();
      int desiredWidth = poster.getWidth();
      if (desiredHeight == backdropHeight && desiredWidth == backdropWidth) {
        return poster;
      }
      if (desiredHeight != -1 && desiredWidth != -1) {
        float rate = Math.abs(((float) desiredWidth / desiredHeight)
            - ((float) backdropWidth / backdropHeight));
        // For a 16:9 target (1.778), a 16:10 poster (1.6, gap 0.178) qualifies, while a 3:2 poster
        // (1.5, gap 0.278) does not.
        if (rate < 0.25) {
          recommendedPosters.add(poster);
        }
      }
    }
    if (recommendedPosters.size() == 1) {
      return recommendedPosters.get(0);
    } else if (recommendedPosters.size() > 1) {
      Collections.sort(
          recommendedPosters,
          new PosterAspectComparator(backdropHeight, backdropWidth));
      return recommendedPosters.get(0);
    }
    return null;
  }

  /**
   * A null or empty list always gives null. With mustIsBackdrop, a lone poster is used whatever
   * its size, and when no stage matches, the first poster's URL is returned instead of null.
   */
  public static String getPosterUrl(List<Poster> posters, int backdropWidth, int backdropHeight, boolean mustIsBackdrop) {
    if (posters == null || posters.size() == 0) {
      return null;
    }
    if (mustIsBackdrop && posters.size() == 1) {
      Poster onlyPoster = posters.get(0);
      return onlyPoster == null ? null : onlyPoster.getUrl();
    }
    // find same size
    Poster recommendedPoster = null;
    List<Poster> recommendedPosters = new LinkedList<>();
    // An exact width and height match ends the search. Otherwise, posters with known (not -1)
    // sizes whose aspect ratio is within 0.05 of the target's are collected.
    for (Poster poster : posters) {
      int desiredHeight = poster.getHeight();
      int desiredWidth = poster.getWidth();
      if (desiredHeight == backdropHeight && desiredWidth == backdropWidth) {
        recommendedPoster = poster;
        break;
      }
      if (desiredHeight != -1 && desiredWidth != -1) {
        float rate = Math.abs(((float) desiredWidth / desiredHeight)
            - ((float) backdropWidth / backdropHeight));
        if (rate < 0.05) {
          recommendedPosters.add(poster);
        }
      }
    }
    if (recommendedPoster == null) {
      if (recommendedPosters.size() == 1) {
        recommendedPoster = recommendedPosters.get(0);
      } else if (recommendedPosters.size() > 1) {
        // With several tight matches, a placeholder of the target size is sorted in by area, and
        // the answer is one of its neighbours.
        Poster dummyPoster = new Poster();
        dummyPoster.setWidth(backdropWidth);
        dummyPoster.setHeight(backdropHeight);
        recommendedPosters.add(dummyPoster);
        Collections.sort(recommendedPosters, PosterAreaComparator.INSTANCE);
        int dummyIdx = -1;
        for (int i = 0, size = recommendedPosters.size(); i < size; i++) {
          Poster poster = recommendedPosters.get(i);
          // The placeholder is found by identity, so a real poster of the same area is never taken
          // for it.
          if (poster == dummyPoster) {
            dummyIdx = i;
            break;
          }
        }
        // When the placeholder sorts first or last, the nearest real poster by area is taken: the
        // smallest or the largest.
        if (dummyIdx == 0) {
          recommendedPoster = recommendedPosters.get(1);
        } else if (dummyIdx == recommendedPosters.size() - 1) {
          recommendedPoster = recommendedPosters.get(recommendedPosters.size() - 2);
        } else {
          // neighbours by area: the next smaller and the next larger poster
          Poster smaller = recommendedPosters.get(dummyIdx - 1);
          Poster larger = recommendedPosters.get(dummyIdx + 1);
          // Each rate divides the bigger area by the smaller, so both are at least 1; the
          // neighbour needing less scaling wins, and a tie goes to the larger. A 320x180 target
          // (57600) between 160x90 (14400) and 640x360 (230400) gives 4.0 against 4.0, so 640x360
          // is chosen.
          float smallerRate = (float) (backdropWidth * backdropHeight) / (smaller.getWidth() * smaller.getHeight());
          float largerRate = (float) (larger.getWidth() * larger.getHeight()) / (backdropWidth * backdropHeight);
          recommendedPoster = smallerRate < largerRate ? smaller : larger;
        }
      }
    }
    // With no tight match at all, the search is retried with the 0.25 aspect test.
    if (recommendedPoster == null) {
      recommendedPoster = findClosestPoster(posters, backdropWidth, backdropHeight);
    }
    if (recommendedPoster == null) {
      return mustIsBackdrop ? (posters.size() > 0 ? posters.get(0).getUrl() : null) : null;
    }
    return recommendedPoster.getUrl();
  }

  /**
   * Episodes show a season/episode line, or the publish time when both numbers are 0 or less.
   * Seasons show their show, short videos the show or else the publisher, and albums the first
   * artist. Music videos show the first artist in "big_top" and "slide" layouts and the first
   * album otherwise; other types show language and genre. A null feed hides the view.
   */
  public static void bindFeedSubtitle(TextView tv, Feed feed, String layoutMode) {
    String subtit = null;
    if (tv != null) {
      Context context = tv.getContext();
      if (feed != null) {
        if (ResourceTypeChecks.isTvEpisode(feed.getType())) {
          if (feed.getEpisodeNum() > 0 || feed.getSeasonNum() > 0) {
            subtit = context.getString(R.string.short_episode_title,
                feed.getSeasonNum(), feed.getEpisodeNum(), feed.getShortPublishTime());
          } else {
            subtit = feed.getFormatPublishTime();
          }
        } else if (ResourceTypeChecks.isTvSeason(feed.getType())) {
          subtit = getTvShowName(feed);
        } else if (ResourceTypeChecks.isShortVideo(feed.getType())) {
          if (TextUtils.isEmpty(getTvShowName(feed))) {
            if (feed.getPublisher() != null) {
              subtit = feed.getPublisher().getName();
            }
          } else {
            subtit = getTvShowName(feed);
          }
        } else if (ResourceTypeChecks.isMusicAlbum(feed.getType())) {
          subtit = getFirstArtistName(feed);
        } else if (ResourceTypeChecks.isMusicVideo(feed.getType())) {
          if (TextUtils.equals(layoutMode, "big_top")
              || TextUtils.equals(layoutMode, "slide")) {
            subtit = getFirstArtistName(feed);
          } else {
            subtit = getFirstAlbumName(feed);
          }
        } else {
          subtit = feed.getLangugeGenre();
        }
      }
      setTextOrHide(tv, subtit);
    }
  }

  private static String getFirstAlbumName(Feed feed) {
    List<String> list = feed.getAlbumName();
    return list == null || list.isEmpty() ? null : list.get(0);
  }

  public static String getFirstArtistName(Feed feed) {
    List<MusicArtist> list = feed.getMusicArtist();
    return list == null || list.isEmpty() ? null : list.get(0).getName();
  }

  private static String getTvShowName(Feed feed) {
    return feed.getTvShow() == null ? null : feed.getTvShow().getName();
  }

  /**
   * Seasons show an episode count, and albums show language, genre and year. Unlike in
   * bindFeedSubtitle, unlisted types get null and a hidden view, while a null feed leaves the view
   * untouched.
   */
  public static void bindFeedInfo(TextView tv, Feed feed) {
    if (tv != null && feed != null) {
      Context context = tv.getContext();
      String info = null;
      if (ResourceTypeChecks.isTvShow(feed.getType())) {
        if (feed.getEpisodeNum() > 0 || feed.getSeasonNum() > 0) {
          info = context.getString(R.string.short_episode_title,
              feed.getSeasonNum(), feed.getEpisodeNum(), feed.getShortPublishTime());
        } else {
          info = feed.getFormatPublishTime();
        }
      } else if (ResourceTypeChecks.isTvEpisode(feed.getType())) {
        info = feed.getName();
      } else if (ResourceTypeChecks.isTvSeason(feed.getType())) {
        info = context.getString(R.string.season_episodes_count, feed.getVideoCount());
      } else if (ResourceTypeChecks.isMusicAlbum(feed.getType())) {
        info = feed.getLanguageGenreYear();
      } else if (ResourceTypeChecks.isMusicVideo(feed.getType())) {
        info = getFirstAlbumName(feed);
      }
      setTextOrHide(tv, info);
    }
  }

  public static void bindFeedTitle(TextView tv, Feed feed) {
    if (tv != null && feed != null) {
      String title;
      if (ResourceTypeChecks.isTvEpisode(feed.getType()) && feed.getTvShow() != null) {
        title = feed.getTvShow().getName();
      } else {
        title = feed.getTitle();
      }
      setTextOrHide(tv, title);
    }
  }

  public static void bindFeedDuration(TextView tv, Feed feed) {
    if (tv == null || feed == null) {
      return;
    }
    String time = "";
    if (feed.getDuration() > 0
        && (ResourceTypeChecks.isShortVideo(feed.getType())
        || ResourceTypeChecks.isMusicVideo(feed.getType()))) {
      int duration = feed.getDuration();
      int tmp;
      String hrs = null;
      // Hours appear only when nonzero, and minutes are zero-padded only after hours: 3725 s gives
      // "1:02:05", 3605 s gives "1:00:05", 65 s gives "1:05" and 45 s gives "0:45".
      if ((tmp = duration / 3600) > 0) {
        hrs = String.valueOf(tmp);
      }
      String mins = null;
      if ((tmp = (duration % 3600) / 60) > 0) {
        mins = String.valueOf(tmp);
      }
      String secs = String.valueOf((duration % 3600) % 60);
      StringBuilder durationBuilder = new StringBuilder();
      if (!TextUtils.isEmpty(hrs)) {
        durationBuilder.append(hrs).append(":");
      }
      if (TextUtils.isEmpty(mins)) {
        if (durationBuilder.length() == 0) {
          durationBuilder.append("0:");
        } else {
          durationBuilder.append("00:");
        }
      } else {
        if (durationBuilder.length() > 0 && mins.length() == 1) {
          durationBuilder.append("0").append(mins);
        } else {
          durationBuilder.append(mins);
        }
        durationBuilder.append(":");
      }
      if (TextUtils.isEmpty(secs)) {
        durationBuilder.append("00");
      } else {
        if (secs.length() == 1) {
          durationBuilder.append("0");
        }
        durationBuilder.append(secs);
      }
      time = durationBuilder.toString();
    }
    tv.setText(time);
    // INVISIBLE rather than GONE, so an empty duration keeps its layout space.
    tv.setVisibility(TextUtils.isEmpty(time) ? View.INVISIBLE : View.VISIBLE);
  }

  public static String buildCreditString(List<String> actors, List<String> directors, String extra) {
    StringBuilder sb = new StringBuilder();
    appendNames(actors, sb);
    appendNames(directors, sb);
    String creditStr = TextFormatter.format(extra);
    // An extra of "0" is dropped even if it formats to non-empty text.
    if (!TextUtils.isEmpty(creditStr) && !"0".equals(extra)) {
      sb.append(creditStr);
    } else {
      // drop the trailing comma
      int sbLen = sb.toString().length() - 2;
      // Removes the comma of the last ", " but keeps its space, so "A, D, " becomes "A, D ". An
      // empty builder gives index -2 and is skipped.
      if (sbLen >= 0) sb.deleteCharAt(sbLen);
    }
    return sb.toString();
  }

  public static void appendNames(List<String> list, StringBuilder sb) {
    if (list == null) return;
    // Math.min(size, 1) limits this to the first name only, written as "name, ".
    for (int i = 0, size = Math.min(list.size(), 1); i < size; i++) {
      sb.append(list.get(i)).append(", ");
    }
  }

  public static void appendNamesSpaced(List<String> list, StringBuilder sb) {
    if (list == null) return;
    for (int i = 0, size = Math.min(list.size(), 1); i < size; i++) {
      sb.append(list.get(i)).append(" ");
    }
  }

  /**
   * Returns resourceId only for music artist or singer items, and null otherwise or for a null
   * item.
   */
  public static String getArtistId(PublisherItem publisherItem) {
    return publisherItem != null
        && ResourceTypeChecks.isMusicArtistOrSinger(publisherItem.resourceType)
        ? publisherItem.resourceId
        : null;
  }

  public static String getPublisherId(PublisherItem publisherItem) {
    return publisherItem != null
        && (ResourceTypeChecks.isPublisher(publisherItem.resourceType)
        || ResourceTypeChecks.isPublisherCard2(publisherItem.resourceType))
        ? publisherItem.resourceId
        : null;
  }
}
