/*
 * Wraps Android audio focus behind the AudioFocus interface. On API 26 and above it uses the
 * AudioFocusRequest calls; below that it uses the older listener-and-stream calls. Each
 * implementation keeps its own hasFocus flag. requestFocus sets the flag on a granted request and
 * abandonFocus clears it. An internal change listener updates the flag and then forwards every
 * change code to the caller's listener. Callers work through the focus field: requestFocus before
 * playing, isFocusGranted to check, and abandonFocus when done.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;

public final class AudioFocusHelper {
    /**
     * Set once by the constructor to one of the two implementations, so it is never null
     * afterwards.
     */
    public AudioFocus focus;

    public AudioFocusHelper(final Context context, final AudioManager.OnAudioFocusChangeListener audioFocusChangeListener) {
        // AudioFocusRequest and abandonAudioFocusRequest exist only from API 26, so older devices
        // take the legacy branch.
        if (Build.VERSION.SDK_INT >= 26) {
            this.focus = new OreoAudioFocus(context, audioFocusChangeListener);
        }
        else {
            this.focus = new LegacyAudioFocus(context, audioFocusChangeListener);
        }
    }

    // region interfaces
    public interface AudioFocus {
        void abandonFocus();
        boolean isFocusGranted();
        boolean requestFocus();
    }
    // endregion

    // region sub-classes
    static final class OreoAudioFocus implements AudioFocus {
        /**
         * True after a granted request or an AUDIOFOCUS_GAIN callback, false after abandonFocus or
         * any loss other than -3.
         */
        boolean hasFocus;
        private final Handler handler;
        private AudioAttributes attributes;
        private final AudioManager audioManager;
        private AudioFocusRequest focusRequest;
        final AudioManager.OnAudioFocusChangeListener listener;

        public OreoAudioFocus(final Context context, final AudioManager.OnAudioFocusChangeListener listener) {
            this.audioManager = (AudioManager)context.getSystemService("audio");
            this.listener = listener;
            this.attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
            // Created on the constructing thread, so focus callbacks run on that thread's Looper;
            // constructing on a thread without a Looper throws.
            this.handler = new Handler();
            // The builder argument 1 is AUDIOFOCUS_GAIN. Because delayed gain is accepted, a
            // request can return AUDIOFOCUS_REQUEST_DELAYED (2), and the flag then turns true only
            // when the later gain callback arrives.
            this.focusRequest = new AudioFocusRequest.Builder(1).setAudioAttributes(this.attributes).setAcceptsDelayedFocusGain(true).setOnAudioFocusChangeListener(new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public final void onAudioFocusChange(final int n) {
                    // Gain (1) sets the flag and -3, the duckable loss, leaves it as it was; any
                    // other code, e.g. -1 or -2, clears it. The code is forwarded to the caller's
                    // listener in every case.
                    if (n == 1) {
                        OreoAudioFocus.this.hasFocus = true;
                    }
                    else if (n != -3) {
                        OreoAudioFocus.this.hasFocus = false;
                    }
                    if (OreoAudioFocus.this.listener != null) {
                        OreoAudioFocus.this.listener.onAudioFocusChange(n);
                    }
                }
            }, this.handler).build();
        }

        @Override
        public final boolean requestFocus() {
            try {
                // Only a granted result (1) sets the flag. A failed (0) or delayed (2) result
                // keeps the previous value, so the method still returns true if focus was already
                // held.
                if (this.audioManager.requestAudioFocus(this.focusRequest) == 1) {
                    this.hasFocus = true;
                }
            }
            catch (Exception ex) {
                Logger.log(ex);
            }
            return this.hasFocus;
        }
        @Override
        public final void abandonFocus() {
            // Cleared before the system call, so the flag reads false even if abandoning throws.
            this.hasFocus = false;
            try {
                this.audioManager.abandonAudioFocusRequest(this.focusRequest);
            }
            catch (Exception ex) {
                Logger.log(ex);
            }
        }
        @Override
        public final boolean isFocusGranted() {
            return this.hasFocus;
        }
    }

    static final class LegacyAudioFocus implements AudioFocus {
        boolean hasFocus;
        private final AudioManager audioManager;
        /**
         * Internal wrapper registered with AudioManager; abandonAudioFocus must receive this same
         * instance to release the request made with it.
         */
        private final AudioManager.OnAudioFocusChangeListener focusListener;
        final AudioManager.OnAudioFocusChangeListener listener;

        public LegacyAudioFocus(final Context context, final AudioManager.OnAudioFocusChangeListener l) {
            this.audioManager = (AudioManager)context.getSystemService("audio");
            this.listener = l;
            this.focusListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public final void onAudioFocusChange(final int n) {
                    if (n == 1) {
                        (LegacyAudioFocus.this.hasFocus) = true;
                    }
                    else if (n != -3) {
                        (LegacyAudioFocus.this.hasFocus) = false;
                    }
                    if (LegacyAudioFocus.this.listener != null) {
                        LegacyAudioFocus.this.listener.onAudioFocusChange(n);
                    }
                }
            };
        }

        @Override
        public final boolean requestFocus() {
            try {
                // Stream 3 is STREAM_MUSIC and 1 is AUDIOFOCUS_GAIN; as in the API 26 branch, only
                // a result of 1 changes the flag.
                if (this.audioManager.requestAudioFocus(this.focusListener, 3, 1) == 1) {
                    this.hasFocus = true;
                }
            }
            catch (Exception ex) {
                Logger.log(ex);
            }
            return this.hasFocus;
        }
        @Override
        public final void abandonFocus() {
            this.hasFocus = false;
            try {
                this.audioManager.abandonAudioFocus(this.focusListener);
            }
            catch (Exception ex) {
                Logger.log(ex);
            }
        }
        @Override
        public final boolean isFocusGranted() {
            return this.hasFocus;
        }
    }
    // endregion
}
