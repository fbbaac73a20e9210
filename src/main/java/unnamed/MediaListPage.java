/*
 * Base for list pages built from media folders: it holds the hosting activity and fragment,
 * default view answers and last-played tracking. Subclasses scan items and pass them to
 * prepareItems, which stamps each folder's state from the last-played time and the current clock.
 * rememberLastPlayed keeps the newest playback seen, restoreLastPlayed loads one from a
 * ListSession when the per-folder preference is off, and resetLastPlayed forgets it.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import com.torvonex.videoplayer.App;
import com.torvonex.videoplayer.list.MediaListFragment;

import java.util.Collection;

public abstract class MediaListPage extends ListSession.SessionPage {

    public int flags;
    public Uri lastPlayedUri;
    public long lastPlayedTime;
    /**
     * prepareItems ignores the last-played record when lastPlayedTime is not greater than this
     * value.
     */
    private long lastPlayedPosition;
    public boolean showTitle;

    protected final MediaListFragment listFragment;
    protected final Activity mediaActivity;

    MediaListPage(Activity mediaActivity, MediaListFragment listFragment,
                                      int flags) {
        this.flags = flags;
        this.listFragment = listFragment;
        this.mediaActivity = mediaActivity;

        // Registration happens during construction, before any subclass constructor body runs.
        ListSession.register(this);
    }

    /**
     * Defaults are no rows, view type 0, no subtitle, and the loading text at position 0, until a
     * subclass overrides them.
     */
    public int getCount() {
        return 0;
    }

    public int getViewType(int position) {
        return 0;
    }

    public CharSequence getSubtitle(int position) {
        return null;
    }

    public CharSequence getTitle(int position) {
        return position == 0 ? mediaActivity.getString(R.string.loading) : null;
    }

    public void onReady() {
    }

    public void clearSubtitle() {
        listFragment.listHost.setSubtitle((CharSequence) null);
    }

    public abstract String getName();

    public abstract MediaFolder[] scanItems();

    public abstract void setItems(MediaFolder[] items);

    public abstract void playItem(MediaFolder item);

    abstract boolean isFolderFilterEnabled();

    @Override
    public final void refresh() {
        listFragment.listHost.refresh();
    }

    public boolean resetLastPlayed() {
        // Only the URI is cleared; a null URI is enough for prepareItems and rememberLastPlayed to
        // treat the record as absent.
        lastPlayedUri = null;
        return true;
    }

    protected final MediaFolder[] prepareItems(Collection<MediaFolder> items) {
        // Long.MIN_VALUE is passed when there is no usable record; e.g. time 5000 with position
        // 5000 gives MIN_VALUE, while time 9000 with position 5000 passes 9000.
        long lastPlayed = (lastPlayedUri == null || lastPlayedTime <= lastPlayedPosition)
                ? Long.MIN_VALUE
                : lastPlayedTime;
        // Re-read from bit 0x10 of ListSettings.flags on every call.
        showTitle = (ListSettings.flags & 0x10) != 0;


        // One timestamp for the whole batch, so every item is judged against the same moment.
        long now = System.currentTimeMillis();
        for (MediaFolder item : items) {
            item.state = item.computeState(lastPlayed, now);
        }
        return items.toArray(new MediaFolder[items.size()]);
    }

    protected final void restoreLastPlayed(ListSession session) {
        // The session record is loaded only when the preference is false; with its default of
        // true, nothing is restored.
        if (!App.preferences.getBoolean(
                "mark_last_played_media_for_each_folders", true)) {
            ListSession.LastPlayedInfo info =
                    session.getLastPlayed();
            if (info != null) {
                lastPlayedUri = info.uri;
                lastPlayedTime = info.time;
                lastPlayedPosition = info.position;
            }
        }
    }

    protected final void rememberLastPlayed(Uri uri,
                                            long playbackTime,
                                            long lastPosition) {
        // Non-positive times are ignored, and a record is replaced only when none exists or the
        // new time is later; e.g. a stored 1000 rejects 900 but takes 1200.
        if (playbackTime > 0) {
            if (lastPlayedUri == null || lastPlayedTime < playbackTime) {
                lastPlayedUri = uri;
                lastPlayedTime = playbackTime;
                lastPlayedPosition = lastPosition;
            }
        }
    }
}
