package unnamed;

import com.torvonex.media.directory.MediaFile;

/**
 * A folder entry of a media list page, with the number of video files it holds.
 */
public final class FolderItem extends MediaFolder {

    public int fileCount;
    /** The count the list shows. */
    public int displayedCount;

    public FolderItem(MediaFile file) {
        super(file);
    }
}
