/*
 * Turns vertical swipe gestures into changes of the window's screen brightness and of audio stream
 * 3's volume, and shows the result in an overlay made of an icon, a text label and a progress bar
 * used as a level meter. A ControlListeners object built in the constructor receives the touches
 * and calls the inner BrightnessListener and VolumeListener, which keep their start level and
 * accumulated swipe distance in this class's fields. Each swipe must begin with onSwipeStart,
 * which records the start level and rescales the bar, before onSwipe deltas arrive; onSwipeEnd
 * hides the overlay. The same views also show seek feedback through the label, the time bar and
 * the layout helpers.
 */
package unnamed;

import android.app.Activity;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.CustomProgressTimeBar;
import com.google.android.exoplayer2.util.Util;

import java.util.Formatter;

public final class ControlsManager {
    private View overlayView;
    /**
     * The gesture detector; its listener fields are copies of the ones here, so changing a field
     * in this class has no effect on gestures until it is copied across.
     */
    ControlListeners controls;
    private PlaybackState playbackState;
    CustomProgressTimeBar timeBar;
    private BrightnessListener brightnessListener;
    private VolumeListener volumeListener;
    ControlListeners.SwipeStartListener swipeStartListener;
    ControlListeners.SwipeResultListener swipeResultListener;
    private TextView label;
    ImageView iconPrimary;
    ImageView iconSecondary;
    AudioManager audioManager;
    Activity activity;
    /**
     * Top step of stream 3, read once in the constructor; the volume swipe sets the bar's duration
     * to it, so bar positions are volume steps.
     */
    int maxVolume;
    /**
     * Start level and accumulated swipe distance of the current gesture; each onSwipeStart resets
     * them, and a handler rewrites its delta when the level hits a limit.
     */
    int startVolume;
    float startBrightness;
    float brightnessDelta;
    float volumeDelta;
    /**
     * When set, brightness and volume feedback use iconSecondary instead of iconPrimary.
     */
    boolean altIconMode;
    BeginListener beginListener;
    /**
     * Set by the progress controller: the seek buttons' feedback uses the fullscreen icon.
     */
    boolean fullscreen;
    /**
     * These flags reach the gesture detector only when attachListeners copies them.
     */
    boolean volumeEnabled = true;
    boolean brightnessEnabled = true;
    /**
     * Aliases of iconPrimary and iconSecondary assigned in the constructor, not separate views.
     */
    ImageView compactPlayButton;
    ImageView fullscreenPlayButton;

    public interface BeginListener {
        void onBegin();
    }

    /**
     * Maps vertical swipe distance onto brightness in 0..1: a swipe of swipeRange() pixels spans
     * the whole range.
     */
    final class BrightnessListener implements ControlListeners.BrightnessSwipeListener {
        @Override
        public final void onSwipe(float deltaY) {
            ControlsManager manager = ControlsManager.this;
            float rawValue;
            float adjustedValue;

            // Example: a screen width of 1080 gives a range of 360; starting at 0.5 with an
            // accumulated 90 px yields 0.75.
            manager.brightnessDelta += deltaY;
            rawValue = manager.startBrightness + (manager.brightnessDelta / (float) manager.swipeRange());
            WindowManager.LayoutParams attributes = manager.activity.getWindow().getAttributes();
            // On clamping, the delta is rewritten to exactly the distance of the limit, so turning
            // the finger back reacts at once instead of first undoing the overshoot; e.g. start
            // 0.5, range 360 and delta 300 give 1.33, which clamps to 1.0 and resets the delta to
            // 180, so a later -36 px gives 0.9.
            if (rawValue > 1.0) {
                adjustedValue = 1.0f;
                manager.brightnessDelta = (1.0f - manager.startBrightness) * manager.swipeRange();
            } else if (rawValue < 0) {
                adjustedValue = 0;
                manager.brightnessDelta = -manager.startBrightness * manager.swipeRange();
            } else {
                adjustedValue = rawValue;
            }
            // The window attribute sets brightness for this activity's window only; the bar shows
            // it as a percentage, matching the duration of 100 set at swipe start.
            attributes.screenBrightness = adjustedValue;
            manager.activity.getWindow().setAttributes(attributes);
            manager.updateBrightnessUi((long) (adjustedValue * 100.0f));
        }

        @Override
        public final void onSwipeEnd() {
            hideOverlay();
        }

        @Override
        public final void onSwipeStart() {
            if (beginListener != null) {
                beginListener.onBegin();
            }
            // Reset before the start level is read so a new swipe never inherits the previous
            // gesture's distance.
            brightnessDelta = 0.0f;
            startBrightness = currentBrightness();
            ControlsManager manager = ControlsManager.this;
            // Rescales the bar so positions 0..100 are brightness percent; playback time shows on
            // it again only after updateProgress resets the duration.
            manager.timeBar.setDuration(100L);
            if (manager.altIconMode) {
                manager.hideLabel();
                manager.showSecondaryIcon();
                manager.hidePrimaryIcon();
            } else {
                manager.hideLabel();
                manager.hideSecondaryIcon();
                manager.showPrimaryIcon();
            }
            manager.updateBrightnessUi((long) (manager.startBrightness * 100.0f));
            manager.showOverlay();
            manager.showTimeBar();
        }
    }

    final class VolumeListener implements ControlListeners.VolumeSwipeListener {
        @Override
        public final void onSwipe(float deltaY) {
            int streamVolume;
            ControlsManager manager = ControlsManager.this;

            manager.volumeDelta += deltaY;
            // Example: maxVolume 15, range 360, start 5 and an accumulated 120 px give 120*15/360
            // = 5, so step 10. The cast truncates toward zero, so a move worth less than one step
            // leaves the volume unchanged.
            streamVolume = manager.startVolume + (int) (manager.volumeDelta * manager.maxVolume / manager.swipeRange());
            // Clamping rewrites the delta to the distance of the limit, as the brightness handler
            // does; the right side is integer arithmetic, so e.g. start 5, max 15 and range 360 at
            // the top store 10*360/15 = 240.
            if (streamVolume < 0) {
                streamVolume = 0;
                manager.volumeDelta = -manager.startVolume * manager.swipeRange() / manager.maxVolume;
            } else if (streamVolume > manager.maxVolume) {
                streamVolume = manager.maxVolume;
                manager.volumeDelta = (manager.maxVolume - manager.startVolume) * manager.swipeRange() / manager.maxVolume;
            }
            // The system is called only when the step differs; if the first call with flag 0 does
            // not take effect, it is repeated with flag 1. A SecurityException is swallowed, and
            // the bar then still shows the computed step.
            if (streamVolume != manager.audioManager.getStreamVolume(3)) {
                try {
                    manager.audioManager.setStreamVolume(3, streamVolume, 0);
                    if (manager.audioManager.getStreamVolume(3) != streamVolume) {
                        manager.audioManager.setStreamVolume(3, streamVolume, 1);
                    }
                } catch (SecurityException e) {
                }
            }
            manager.updateVolumeUi(streamVolume);
        }

        @Override
        public final void onSwipeStart() {
            if (beginListener != null) {
                beginListener.onBegin();
            }
            // Reset before the current volume is read so the gesture starts from the real stream
            // level.
            volumeDelta = 0.0f;
            startVolume = audioManager.getStreamVolume(3);
            beginVolumeSwipe();
        }

        @Override
        public final void onSwipeEnd() {
            hideOverlay();
        }
    }

    /**
     * With a null activity it returns right after storing it, leaving every view, listener and the
     * audio manager null; only currentBrightness and swipeRange check for that case.
     */
    public ControlsManager(Activity activity, PlaybackState playbackState, ControlListeners.SwipeStartListener swipeStartListener, ControlListeners.SwipeResultListener swipeResultListener, BeginListener beginListener) {
        this.activity = activity;
        if (activity == null) {
            return;
        }
        this.beginListener = beginListener;
        this.playbackState = playbackState;
        audioManager = (AudioManager) activity.getSystemService("audio");
        maxVolume = audioManager.getStreamMaxVolume(3);
        this.swipeStartListener = swipeStartListener;
        this.swipeResultListener = swipeResultListener;
        brightnessListener = new BrightnessListener();
        volumeListener = new VolumeListener();
        controls = new ControlListeners(activity);
        controls.brightnessListener = brightnessListener;
        controls.swipeStartListener = this.swipeStartListener;
        controls.swipeResultListener = this.swipeResultListener;
        controls.volumeListener = volumeListener;
        // The views are looked up in the activity, so its content must already hold these ids.
        this.overlayView = activity.findViewById(R.id.overlay);
        this.iconPrimary = activity.findViewById(R.id.icon_primary);
        this.iconSecondary = activity.findViewById(R.id.icon_secondary);
        this.timeBar = activity.findViewById(R.id.progress);
        this.label = activity.findViewById(R.id.label);
        this.compactPlayButton = iconPrimary;
        this.fullscreenPlayButton = iconSecondary;
    }

    /** No swipe seeks (a live stream). */
    final void disableSeek() {
        swipeStartListener = null;
        controls.swipeStartListener = null;
    }

    /** No ±10 s double-tap skips (a live stream). */
    final void disableSkip() {
        swipeResultListener = null;
        controls.swipeResultListener = null;
    }

    /**
     * Gives the gestures the seek listeners and the volume and brightness settings.
     */
    final void attachListeners() {
        // Re-copies the fields, so a listener nulled by disableSeek or disableSkip stays off,
        // whereas one removed only by clearSwipeStart or clearSwipeResult comes back.
        controls.swipeStartListener = swipeStartListener;
        controls.swipeResultListener = swipeResultListener;
        controls.volumeEnabled = volumeEnabled;
        controls.brightnessEnabled = brightnessEnabled;
    }

    /**
     * The seek buttons' feedback: the icon, the position over the duration, and in fullscreen
     * the bar.
     */
    final void showFullscreenControls() {
        showOverlay();
        showSecondaryIcon();
        hidePrimaryIcon();
    }

    final void showCompactControls() {
        showOverlay();
        showPrimaryIcon();
        hideSecondaryIcon();
    }

    final void updateFullscreenLayout() {
        showLabel();
        showTimeBar();
    }

    final void updateCompactLayout() {
        showLabel();
        hideTimeBar();
    }

    final void updateTimeLabels() {
        // Both times are formatted by ExoPlayer's helper, e.g. 65000 ms and 600000 ms give "01:05
        // / 10:00".
        label.setText(Util.getStringForTime(new StringBuilder(), new Formatter(), playbackState.getPosition()) + " / "
                + Util.getStringForTime(new StringBuilder(), new Formatter(), playbackState.getDuration()));
    }

    final void updateProgress() {
        // Returns the bar to playback scale after a brightness (0..100) or volume (0..maxVolume)
        // gesture has replaced its duration.
        timeBar.setDuration(playbackState.getDuration());
        timeBar.setPosition(playbackState.getPosition());
    }

    public final void clearSwipeResult() {
        this.controls.swipeResultListener = null;
    }

    public final void clearSwipeStart() {
        this.controls.swipeStartListener = null;
    }

    final void updateBrightnessUi(long progress) {
        // progress is a percentage from 0 to 100, matching the bar duration set when the
        // brightness swipe starts.
        if (this.altIconMode) {
            this.iconSecondary.setImageResource(R.drawable.ico_adjust_brightness);
        } else {
            this.iconPrimary.setImageResource(R.drawable.ico_adjust_brightness);
        }
        this.timeBar.setPosition(progress);
    }

    final float currentBrightness() {
        float screenBrightness;

        // A negative window value means the window follows the system level, so the system setting
        // is read and scaled from 0..255 to 0..1, e.g. 128 gives about 0.50. If that read fails
        // the negative value is returned; a null activity returns 0.
        if (this.activity == null) {
            screenBrightness = 0.0f;
        } else {
            screenBrightness = this.activity.getWindow().getAttributes().screenBrightness;
            if (screenBrightness < 0.0f) {
                try {
                    screenBrightness = ((float) Settings.System.getInt(this.activity.getContentResolver(), "screen_brightness")) / 255.0f;
                } catch (Exception e) {
                }
            }
        }
        return screenBrightness;
    }

    final int swipeRange() {
        // A third of the screen width in pixels, using integer division, e.g. 1080 gives 360; a
        // swipe of this length spans the whole brightness or volume range. It returns 0 with no
        // activity.
        Activity activity = this.activity;
        return (activity == null ? 0 : activity.getResources().getDisplayMetrics().widthPixels) / 3;
    }

    final void beginVolumeSwipe() {
        // The bar's duration becomes maxVolume so each position is one volume step.
        timeBar.setDuration(maxVolume);
        if (altIconMode) {
            hideLabel();
            showSecondaryIcon();
            hidePrimaryIcon();
        } else {
            hideLabel();
            hideSecondaryIcon();
            showPrimaryIcon();
        }
        updateVolumeUi(startVolume);
        showOverlay();
        showTimeBar();
    }

    final void updateVolumeUi(int volume) {
        // Zero or below selects the mute icon; the bar position is the raw step.
        if (altIconMode) {
            if (volume <= 0) {
                iconSecondary.setImageResource(R.drawable.ico_speaker_mute);
            } else {
                iconSecondary.setImageResource(R.drawable.ico_speaker);
            }
        } else if (volume <= 0) {
            iconPrimary.setImageResource(R.drawable.ico_speaker_mute);
        } else {
            iconPrimary.setImageResource(R.drawable.ico_speaker);
        }
        timeBar.setPosition((long) volume);
    }

    final void hideSecondaryIcon() {
        // These helpers only switch between VISIBLE and GONE, so neither a show nor a hide call
        // changes a view that is INVISIBLE.
        if (iconSecondary.getVisibility() == View.VISIBLE) {
            iconSecondary.setVisibility(View.GONE);
        }
    }

    final void showSecondaryIcon() {
        if (iconSecondary.getVisibility() == View.GONE) {
            iconSecondary.setVisibility(View.VISIBLE);
        }
    }

    final void hidePrimaryIcon() {
        if (iconPrimary.getVisibility() == View.VISIBLE) {
            iconPrimary.setVisibility(View.GONE);
        }
    }

    final void showPrimaryIcon() {
        if (iconPrimary.getVisibility() == View.GONE) {
            iconPrimary.setVisibility(View.VISIBLE);
        }
    }

    final void hideLabel() {
        if (label.getVisibility() == View.VISIBLE) {
            label.setVisibility(View.GONE);
        }
    }

    final void showLabel() {
        if (label.getVisibility() == View.GONE) {
            label.setVisibility(View.VISIBLE);
        }
    }

    final void showTimeBar() {
        if (timeBar.getVisibility() == View.GONE) {
            timeBar.setVisibility(View.VISIBLE);
        }
    }

    final void hideTimeBar() {
        if (timeBar.getVisibility() == View.VISIBLE) {
            timeBar.setVisibility(View.GONE);
        }
    }

    final void showOverlay() {
        if (overlayView.getVisibility() == View.GONE) {
            overlayView.setVisibility(View.VISIBLE);
        }
    }

    final void hideOverlay() {
        if (overlayView.getVisibility() == View.VISIBLE) {
            overlayView.setVisibility(View.GONE);
        }
    }
}
