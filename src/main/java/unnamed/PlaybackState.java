package unnamed;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;

/**
 * What the online player reports of the video it plays: duration and position, in ms, and the
 * player's state and timeline, which the controls read and seek in.
 */
public interface PlaybackState {

    long getDuration();

    /**
     * The position to show; never below 0.
     */
    long getPosition();

    /**
     * The position as the player has it; negative while unknown.
     */
    long getPositionRaw();

    long getBufferedPosition();

    boolean isCurrentWindowLive();

    long getLiveOffset();

    /**
     * ExoPlayer's state: 1 idle, 2 buffering, 3 ready, 4 ended.
     */
    int getPlaybackState();

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    PlaybackParameters getPlaybackParameters();

    Timeline getCurrentTimeline();

    int getCurrentWindowIndex();

    void seekTo(int windowIndex, long positionMs);

    /**
     * The stream's manifest (a live HLS stream's playlist), or null.
     */
    Object getManifest();
}
