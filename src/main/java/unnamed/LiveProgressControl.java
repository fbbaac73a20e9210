/*
 * Progress controller for live HLS playback that measures progress against the current TV program
 * rather than the stream itself. Setup hides the duration, turns off seeking and skipping, and
 * puts the gesture guide in live mode. Each time-bar update turns the player position into
 * playlist time in milliseconds and gives the base bar the program's length as duration. It also
 * moves the detail fragment's program highlight to the program covering that moment. The position
 * text shows the given position minus the program's start, as minutes and seconds, or with hours
 * past one hour.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.google.android.exoplayer2.source.hls.HlsManifest;

import com.torvonex.videoplayer.ad.online.live.ExoLivePlayerActivity;
import com.torvonex.videoplayer.ad.online.live.LiveDetailFragment;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVProgram;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class LiveProgressControl extends PlaybackProgressController {
    ExoLivePlayerActivity activity2;

    public LiveProgressControl(Activity activity, PlaybackProgressController.PositionCallback positionCallback, PlaybackState playbackState) {
        super(activity, positionCallback, playbackState);
        // The cast needs an ExoLivePlayerActivity; getCurrentProgram and getDetailFragment are
        // read from it on every update.
        this.activity2 = (ExoLivePlayerActivity) activity;
    }

    @Override // unnamed.PlaybackProgressController
    public final void initViews() {
        super.initViews();
        this.durationTextView.setVisibility(View.GONE);
        this.controlsManager.disableSeek();
        this.controlsManager.disableSkip();
        // Marks the gesture guide as live, alongside the seek and skip controls turned off above.
        this.gestureGuide.liveMode = true;
    }

    @Override // unnamed.PlaybackProgressController
    public final void updateLayout(boolean show, boolean animate) {
        super.updateLayout(show, animate);
    }

    @Override // unnamed.PlaybackProgressController
    public final boolean isLiveStream() {
        // Always reports a live stream, whatever the player is playing.
        return true;
    }

    @Override // unnamed.PlaybackProgressController
    public final void updateTimeBars(long position, long bufferedPosition, long duration) {
        long livePosition;
        TVProgram program = this.activity2.getCurrentProgram();
        // With no current program there is nothing to measure against, so the bar is zeroed.
        if (program == null) {
            super.updateTimeBars(0L, 0L, 0L);
            return;
        }
        Object manifest = this.player.getManifest();
        // A null manifest also fails instanceof, so the bar stays zeroed until an HLS manifest is
        // loaded.
        if (!(manifest instanceof HlsManifest)) {
            super.updateTimeBars(0L, 0L, 0L);
            return;
        }
        HlsManifest liveManifest = (HlsManifest) manifest;
        // -9223372036854775807L marks a position that cannot be known
        if (!liveManifest.mediaPlaylist.hasProgramDateTime) {
            livePosition = -9223372036854775807L;
        } else {
            // startTimeUs is in microseconds and is divided by 1000 to match the millisecond
            // position. For example, 2,000,000,000 µs gives 2,000,000 ms, plus a position of 5,000
            // gives 2,005,000.
            livePosition = (liveManifest.mediaPlaylist.startTimeUs / 1000) + position;
        }
        // In the code shown this branch is reached only when the playlist has no program
        // date-time.
        if (-9223372036854775807L == livePosition) {
            super.updateTimeBars(0L, 0L, 0L);
            return;
        }
        // The buffered position is passed as 0, and the duration is the program's length; a
        // program stopping 1,800,000 ms after it starts gives 1,800,000.
        super.updateTimeBars(livePosition, 0L, program.getStopTime().getMillis() - program.getStartTime().getMillis());
        LiveDetailFragment fragment = this.activity2.getDetailFragment();
        // The highlight is moved only once the fragment has a program schedule.
        if (fragment.programSchedule != null) {
            TVProgram previousProgram = fragment.programAdapter.selectedProgram;
            TVProgram currentProgram = fragment.programSchedule.findProgramAt(livePosition);
            // Programs are compared by reference. On a change the old row and new row are both
            // redrawn, and the list scrolls to the new one, which is reported to the fragment. A
            // null result only clears the old row.
            if (previousProgram != currentProgram) {
                fragment.programAdapter.selectedProgram = currentProgram;
                if (previousProgram != null) {
                    fragment.programAdapter.notifyItemChanged(previousProgram.getIndex());
                }
                if (currentProgram != null) {
                    fragment.programAdapter.notifyItemChanged(currentProgram.getIndex());
                    fragment.programListView.scrollToPosition(currentProgram.getIndex());
                    fragment.onProgramChanged(currentProgram);
                }
            }
        }
    }

    @Override // unnamed.PlaybackProgressController
    public final void updateDurationText(long position, long duration) {
        // A zero duration, as set by the zeroed updates above, blanks the position text.
        if (duration == 0) {
            this.positionTextView.setText("");
            return;
        }
        TVProgram program = this.activity2.getCurrentProgram();
        if (program == null) {
            this.positionTextView.setText("");
            return;
        }
        // Elapsed time is the position minus the program's start, formatted in UTC so no zone
        // offset shifts it. For example, 125,000 gives "02:05" and 3,725,000 gives "01:02:05".
        long millis = position - program.getStartTime().getMillis();
        DateTime dateTime = new DateTime(millis, DateTimeZone.UTC);
        if (millis < 3600000) {
            DateTimeFormatter forPattern = DateTimeFormat.forPattern("mm:ss");
            this.positionTextView.setText(forPattern.print(dateTime));
            return;
        }
        DateTimeFormatter forPattern2 = DateTimeFormat.forPattern("HH:mm:ss");
        this.positionTextView.setText(forPattern2.print(dateTime));
    }
}
