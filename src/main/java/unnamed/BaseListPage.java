package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.torvonex.media.directory.MediaFile;
import com.torvonex.videoplayer.L;
import com.torvonex.videoplayer.list.MediaListFragment;

import java.io.File;

/**
 * A list page showing the entries its scan found: folders open their own page, files play.
 */
public abstract class BaseListPage extends MediaListPage {

    /** Null until the first scan is set. */
    private MediaFolder[] items;

    BaseListPage(Activity mediaActivity, MediaListFragment listFragment, int flags) {
        super(mediaActivity, listFragment, flags);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }

    public MediaFolder getItem(int position) {
        return items[position];
    }

    /** 0 for a folder, 1 for a file. */
    @Override
    public int getViewType(int position) {
        return items[position] instanceof FolderItem ? 0 : 1;
    }

    /** 0: the page's name once scanned; 1: none. */
    @Override
    public CharSequence getTitle(int position) {
        if (items == null) {
            return super.getTitle(position);
        }
        return position == 0 ? getName() : null;
    }

    /** A folder's video count, a file's size. */
    @Override
    public CharSequence getSubtitle(int position) {
        MediaFolder item = items[position];
        if (item instanceof FolderItem) {
            int count = ((FolderItem) item).displayedCount;
            return mediaActivity.getResources().getQuantityString(R.plurals.count_videos, count, count);
        }
        return Formatter.formatShortFileSize(mediaActivity, item.file.length);
    }

    @Override
    public void setItems(MediaFolder[] items) {
        this.items = items;
        listFragment.dataSource.notifyChanged();
        onReady();
    }

    @Override
    public void playItem(MediaFolder item) {
        if (item instanceof FolderItem) {
            listFragment.listHost.openFolder(item.file.path);
            return;
        }
        try {
            mediaActivity.startActivity(new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(Uri.fromFile(new File(item.file.path)), "video/*"));
        } catch (ActivityNotFoundException e) {
            Logger.report(e);
        }
    }

    /**
     * The storage roots holding the media, null when there is none.
     */
    final CharSequence getSecondaryTitle() {
        String roots = TextUtils.join(", ", L.directoryProvider.getImmutableDirectory().paths);
        return roots.isEmpty() ? null : roots;
    }

    /**
     * Takes the files that follow a folder in a listing (up to the next folder) into it, with the
     * last-played record of the session.
     *
     * @return the index after them.
     */
    final int collectChildren(ListSession session, FolderItem item, String path, MediaFile[] files, int start, long now) {
        restoreLastPlayed(session);
        int i = start;
        for (; i < files.length && !files[i].isDirectory() && files[i].path.startsWith(path); i++) {
            item.fileCount++;
            item.lastModified = Math.max(item.lastModified, Math.min(files[i].lastModified, now));
        }
        return i;
    }
}
