/*
 * Supplies a raw list of items and a pair of PlayItems from getBounds.
 */
package unnamed;

import android.util.Pair;

import java.util.List;

public interface PlaylistSource {
    List getItems();
    Pair<PlayItem, PlayItem> getBounds();
}
