package testing;

import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Timeline;

import unnamed.PlaybackState;

/** A live player's state as the overlay reads it: playing, at a position in its stream's manifest. */
public final class LivePlayer implements PlaybackState {
    public Object manifest;
    public long position;

    public LivePlayer(Object manifest, long position) {
        this.manifest = manifest;
        this.position = position;
    }

    @Override public long getDuration() { return 0; }
    @Override public long getPosition() { return position; }
    @Override public long getPositionRaw() { return position; }
    @Override public long getBufferedPosition() { return position; }
    @Override public boolean isCurrentWindowLive() { return false; }
    @Override public long getLiveOffset() { return 0; }
    @Override public int getPlaybackState() { return 3; }
    @Override public boolean getPlayWhenReady() { return true; }
    @Override public void setPlayWhenReady(boolean playWhenReady) { }
    @Override public PlaybackParameters getPlaybackParameters() { return PlaybackParameters.DEFAULT; }
    @Override public Timeline getCurrentTimeline() { return Timeline.EMPTY; }
    @Override public int getCurrentWindowIndex() { return 0; }
    @Override public void seekTo(int windowIndex, long positionMs) { }
    @Override public Object getManifest() { return manifest; }
}
