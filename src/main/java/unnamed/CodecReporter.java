/*
 * Sends analytics events that name the audio codec in use and say whether its decoder is
 * supported, with value 1 for unsupported and 0 for supported. For a prepared FFPlayer that is not
 * using the OMX audio decoder, the active audio stream is reported. For any other player type, the
 * first stream of type 1 in the file is reported instead, but only when audio codec tracking is on
 * and neither the player nor the FFPlayer has an audio stream selected. Any exception goes to
 * Analytics.trackException and is not passed to the caller.
 */
package unnamed;

import android.text.TextUtils;

import com.torvonex.media.FFPlayer;
import com.torvonex.videoplayer.ActivityScreen;

public final class CodecReporter {
    public static void reportAudioCodec(PlayerHolder playerHolder) {
        try {
            if (playerHolder != null) {
                FFPlayer audioTrackHolder = playerHolder.getFFPlayer();
                if (audioTrackHolder != null) {
                    Player player = playerHolder.getPlayer();
                    if (player instanceof FFPlayer) {
                        if (player.isPrepared()) {
                            FFPlayer renderer = (FFPlayer) player;
                            // Nothing is reported while the OMX audio decoder is in use, nor when
                            // the stream index is negative.
                            if (!renderer.isOMXAudioDecoderUsed()) {
                                int audioTrack = renderer.audioStreamIndex;
                                if (audioTrack >= 0) {
                                    String audioCodec = ActivityScreen.getCodecName(audioTrackHolder, audioTrack);
                                    // TextUtils.isEmpty covers both null and empty, so either is
                                    // sent as "unknown".
                                    if (TextUtils.isEmpty(audioCodec)) {
                                        audioCodec = "unknown";
                                    }
                                    if (!renderer.isDecoderSupported(audioTrack)) {
                                        reportCodec("checkAudioCodec", audioCodec, 1);
                                    } else {
                                        reportCodec("checkAudioCodec", audioCodec, 0);
                                    }
                                }
                            }
                        }
                    } else if (AppSettings.trackAudioCodec && player.getAudioStream() < 0 && audioTrackHolder.getActiveAudioStream() < 0) {
                        // Report the first audio stream of the file
                        int i = 0;
                        // i counts every stream type, so it equals the stream's index. For types
                        // [0, 1, 1], only stream 1 is reported, because the loop breaks after the
                        // first match.
                        for (int type : audioTrackHolder.getStreamTypes()) {
                            if (type == 1) {
                                String audioCodec = ActivityScreen.getCodecName(audioTrackHolder, i);
                                if (TextUtils.isEmpty(audioCodec)) {
                                    audioCodec = "unknown";
                                }
                                if (!audioTrackHolder.isDecoderSupported(i)) {
                                    reportCodec("checkAudioCodec", audioCodec, 1);
                                } else {
                                    reportCodec("checkAudioCodec", audioCodec, 0);
                                }
                                break;
                            }
                            ++i;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Analytics.trackException(e);
        }
    }

    public static void reportCodec(final String action, final String codec, final long value) {
        // The event goes through Tracking.restrictedHandler and stores value as a long beside the
        // codec name.
        final Event event = new FilteredEvent(action, Tracking.restrictedHandler);
        event.getParams().put("codec", codec);
        event.getParams().put("value", value);
        Analytics.track(event);
    }
}
