package unnamed;

import com.torvonex.media.directory.MediaFile;

/**
 * An entry of a media list page: a video file, or a folder (FolderItem).
 */
public class MediaFolder {

    /** state: added since the last playback, within NEW_PERIOD of now. */
    public static final int STATE_NEW = 1;

    static final long NEW_PERIOD = 3 * 24 * 60 * 60 * 1000L;

    public final MediaFile file;
    /** The newest modification time among the entry's files. */
    public long lastModified;
    public int state;
    public boolean selected;

    public MediaFolder(MediaFile file) {
        this.file = file;
        this.lastModified = file.lastModified;
    }

    public int computeState(long lastPlayed, long now) {
        return lastModified > lastPlayed && now - lastModified < NEW_PERIOD ? STATE_NEW : 0;
    }
}
