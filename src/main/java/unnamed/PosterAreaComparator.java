/*
 * Orders posters by pixel area, smallest first, through a single shared instance; getPosterUrl
 * sorts its candidates plus a target-sized placeholder with it to find the placeholder's
 * neighbours.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.Poster;

import java.util.Comparator;

final class PosterAreaComparator implements Comparator {
  static final Comparator INSTANCE = new PosterAreaComparator();

  @Override
  public final int compare(Object object, Object object2) {
    Poster left = (Poster) object;
    Poster right = (Poster) object2;
    int innerAreaLeft = left.getWidth() * left.getHeight();
    int innerAreaRight = right.getHeight() * right.getWidth();
    return innerAreaLeft - innerAreaRight;
  }

  private PosterAreaComparator() {
  }
}
