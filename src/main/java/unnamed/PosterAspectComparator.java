/*
 * Ranks posters by how near their aspect ratio is to a fixed target, nearest first;
 * findClosestPoster sorts its candidates with it.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.Poster;

import java.util.Comparator;

final class PosterAspectComparator implements Comparator {
  private final int targetHeight;
  private final int targetWidth;

  @Override
  public final int compare(Object object, Object object2) {
    int backdropHeight = this.targetHeight;
    int backdropWidth = this.targetWidth;
    Poster left = (Poster) object;
    Poster right = (Poster) object2;
    // Cross-multiplying avoids division: for a 16x9 target, a 32x18 poster scores |32*9-18*16| = 0
    // and a 4x3 poster scores |36-48| = 12, so 32x18 sorts first.
    int innerRateLeft = Math.abs(
        left.getWidth() * backdropHeight
        - left.getHeight() * backdropWidth);
    int innerRateRight = Math.abs(
        backdropHeight * right.getWidth()
            - backdropWidth * right.getHeight());
    return innerRateLeft - innerRateRight;
  }

  PosterAspectComparator(int targetHeight, int targetWidth) {
    this.targetHeight = targetHeight;
    this.targetWidth = targetWidth;
  }
}
