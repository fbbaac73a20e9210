/*
 * Scans one folder path for its entries, with the folder filter turned off. The page shows the
 * last element of the path as its name. Each file the immutable directory lists under the path
 * becomes a MediaFolder, and the list then goes through prepareItems.
 */
package unnamed;

import android.app.Activity;

import com.torvonex.io.Files;
import com.torvonex.media.directory.MediaDirectory;
import com.torvonex.media.directory.MediaFile;
import com.torvonex.videoplayer.L;
import com.torvonex.videoplayer.list.MediaListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Media list page of the video files in one folder.
 */
public final class FileListPage extends BaseListPage {

    private final String path;

    public FileListPage(Activity mediaActivity, MediaListFragment listFragment, String path) {
        super(mediaActivity, listFragment, 0);
        this.path = path;
    }

    @Override
    public String getName() {
        return Files.nameOf(path);
    }

    @Override
    boolean isFolderFilterEnabled() {
        return false;
    }

    @Override
    public MediaFolder[] scanItems() {
        // The scan runs inside a ListSession. Acquire and release must pair, and restoreLastPlayed
        // gets the same session.
        ListSession session = ListSession.acquire();
        try {
            restoreLastPlayed(session);
            List<MediaFolder> files = new ArrayList<MediaFolder>();
            // MediaDirectory.FILES limits the listing to files, so subfolders are not listed.
            for (MediaFile file : L.directoryProvider.getImmutableDirectory().list(path, null, null, null, MediaDirectory.FILES)) {
                files.add(new MediaFolder(file));
            }
            return prepareItems(files);
        } finally {
            // Runs even when the scan throws, so a failed scan never leaves the session held.
            ListSession.release();
        }
    }
}
