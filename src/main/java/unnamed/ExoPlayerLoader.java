/*
 * Adapts a PlayerControls object and an ExoPlayerFragmentSony to the PlayerController interface.
 * Volume and speed come from the player, with 0 returned when the call throws. The playing flag
 * and source URI come from the fragment. The remaining getters read fields of the fragment's event
 * logger, which must be a FormatEventLogger or the cast throws ClassCastException.
 */
package unnamed;

import android.util.Log;

import com.torvonex.videoplayer.ad.online.mxexo.ExoPlayerFragmentSony;

public final class ExoPlayerLoader implements PlayerController {
    private final String tag;
    private ExoPlayerFragmentSony fragment;
    private PlayerControls player;

    public ExoPlayerLoader(final PlayerControls player, final ExoPlayerFragmentSony fragment) {
        this.tag = "ExoPlayerLoader";
        this.player = player;
        this.fragment = fragment;
    }

    @Override
    public final float getVolume() {
        // Stays 0.0f when the player call throws, so a failure returns 0 instead of propagating.
        float float1 = 0.0f;
        try {
            float1 = this.player.getVolume();
        } catch (Exception ex) {
            Log.v(this.tag, "Exception Occurred ", ex);
        }
        return float1;
    }

    @Override
    public final float getSpeed() {
        float float1 = 0.0f;
        try {
            float1 = this.player.getSpeed();
        } catch (Exception ex) {
            Log.v(this.tag, "Exception Occurred ", ex);
        }
        return float1;
    }

    @Override
    public final boolean isPlaying() {
        return this.fragment.playing;
    }

    @Override
    public final String getMediaTitle() {
        // Reads the logger's resolution string; getMediaId below returns the same value.
        return ((FormatEventLogger)this.fragment.getEventLogger()).getResolution();
    }

    @Override
    public final String getMediaId() {
        return ((FormatEventLogger)this.fragment.getEventLogger()).getResolution();
    }

    @Override
    public final String getSourceUri() {
        return this.fragment.getPlayInfo().getUri();
    }

    @Override
    public final float getPlaybackRate() {
        return ((FormatEventLogger)this.fragment.getEventLogger()).frameRate;
    }

    @Override
    public final long getPosition() {
        return ((FormatEventLogger)this.fragment.getEventLogger()).accumulatedDuration;
    }

    @Override
    public final int getBufferedPercent() {
        return ((FormatEventLogger)this.fragment.getEventLogger()).bufferedCount;
    }
}
