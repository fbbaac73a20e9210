/*
 * Media list page that groups the media directory's root listing into folders. scanItems runs
 * inside a ListSession acquire/release pair and walks the flat listing. Each directory entry
 * becomes a FolderItem, collectChildren absorbs the entries that follow it, and prepareItems
 * stamps the folders' display state.
 */
package unnamed;

import android.app.Activity;

import com.torvonex.media.directory.ImmutableMediaDirectory;
import com.torvonex.media.directory.MediaFile;
import com.torvonex.videoplayer.L;
import com.torvonex.videoplayer.list.MediaListFragment;

import java.util.LinkedList;
import java.util.List;

public final class FolderListPage extends BaseListPage {

    /**
     * Constructs a {@link FolderListPage}.
     */
    public FolderListPage(Activity mediaActivity, MediaListFragment listFragment) {
        super(mediaActivity, listFragment, 12);
    }

    @Override
    public final String getName() {
        return mediaActivity.getString(R.string.title_folder_list);
    }

    @Override
    public final CharSequence getTitle(int position) {
        // Position 1 shows the secondary title; other positions use the inherited title.
        return position == 1 ? getSecondaryTitle() : super.getTitle(position);
    }

    @Override
    final boolean isFolderFilterEnabled() {
        // Enabled when either bit of the mask 0xa is set in ListSettings.flags.
        return (ListSettings.flags & 0xa) != 0;
    }

    @Override
    public final MediaFolder[] scanItems() {
        // The release in finally pairs with this acquire even when listing or collecting throws.
        ListSession session = ListSession.acquire();
        try {
            ImmutableMediaDirectory directory = L.directoryProvider.getImmutableDirectory();
            List<MediaFolder> folders = new LinkedList<MediaFolder>();
            MediaFile[] roots = directory.list("/", null, null, null, 433);
            int count = roots.length;
            long now = System.currentTimeMillis();

            int i = 0;
            while (i < count) {
                MediaFile m = roots[i];
                // Entries not consumed by a preceding collectChildren call are skipped; the
                // continue avoids i++ because the index has already been advanced.
                if (m.isDirectory()) {
                    FolderItem item = listFragment.createEntry(m, false);
                    // returns the index following the entries taken into this folder
                    i = collectChildren(session, item, m.path, roots, i + 1, now);
                    item.displayedCount = item.fileCount;
                    folders.add(item);
                    continue;
                }
                i++;
            }
            return prepareItems(folders);
        } finally {
            ListSession.release();
        }
    }
}
