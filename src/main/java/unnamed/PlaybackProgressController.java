/*
 * Drives the seek bars and time labels of a video player screen, and turns bar drags, screen
 * swipes and skip buttons into seeks. A runnable on a main-looper handler polls PlaybackState and
 * posts position, buffered position and duration to whichever of three bars the fullscreen and
 * showCustomTimeBar flags select. It then reposts itself at a rate set by playback state and
 * speed. Each gesture or button listener computes a target in milliseconds, maps it onto a
 * timeline window, notifies PositionCallback and calls seekTo when a player is present. The
 * scrubbing flag keeps polling stopped during a gesture, and release nulls the handler, after
 * which every scheduling method does nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.ui.CustomProgressTimeBar;
import com.google.android.exoplayer2.ui.CustomTimeBar;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.torvonex.videoplayer.App;
import com.torvonex.videoplayer.ad.online.model.bean.next.SeekThumbImage;
import com.torvonex.videoplayer.ad.online.mxexo.ExoPlayerFragmentBase;

import java.util.Formatter;
import java.util.Locale;

/**
 * Subclasses can override isLiveStream and the onUserSeekStart, onPlaybackResumed and onReachedEnd
 * hooks. Because isLiveStream returns false here, the all-invisible branches of the visibility
 * methods run only when a subclass overrides it.
 */
public class PlaybackProgressController {
    protected final Activity activity;
    /**
     * True selects defaultTimeBar; false selects customTimeBar or progressTimeBar, depending on
     * showCustomTimeBar. updateLayout copies it into controlsManager.
     */
    protected boolean fullscreen;

    protected PlaybackState player;
    protected CustomTimeBar customTimeBar;
    private CustomTimeBarListener customTimeBarListener;
    protected DefaultTimeBar defaultTimeBar;
    private DefaultTimeBarListener defaultTimeBarListener;
    protected TextView positionTextView;
    protected TextView durationTextView;
    protected TimeFormatter timeFormatter;
    protected CustomProgressTimeBar progressTimeBar;
    public ExoPlayerFragmentBase playerFragment;
    protected GestureGuide gestureGuide;
    protected PlayerControlView playerControlView;
    PlayerView playerView;

    protected ControlsManager controlsManager;
    /**
     * Set to null by release; isReleased tests only this field, so that one assignment switches
     * off all later scheduling.
     */
    private Handler handler;
    /**
     * A single Window reused by every timeline lookup in the seek listeners, so mapping a position
     * allocates nothing.
     */
    private Timeline.Window window;
    /**
     * Shared with formatter and timeFormatter; Formatter.format appends to it, so it is emptied
     * before each formatted string.
     */
    private StringBuilder formatBuilder;
    private Formatter formatter;

    /**
     * Swipe state: the start position and duration are captured in onSwipeStart, and scrubPosition
     * holds the clamped target that onSwipeEnd seeks to.
     */
    long scrubStartPosition;
    long scrubPosition;
    long scrubDuration;
    /**
     * True from the start to the end of any drag or swipe; while it is set, onControlsVisibility
     * and updateLayout do not restart polling.
     */
    boolean scrubbing;
    /**
     * Target of the last rewind or fast-forward tap, so repeated taps step from it rather than
     * from the player. Zero means no pending target, and onControlsVisibility resets it to zero.
     */
    long seekPosition;
    /**
     * Set by onReachedEnd when a seek lands exactly on the duration and cleared by
     * resumeAfterSeek. While it is set, onUserSeekStart is skipped, and a rewind starts from the
     * duration.
     */
    boolean pausedForSeek;
    private final PositionCallback positionListener;
    /**
     * Picks customTimeBar over progressTimeBar in compact mode. In fullscreen it also decides
     * whether polled values are written to defaultTimeBar.
     */
    private boolean showCustomTimeBar;
    SeekPreviewController seekThumbHelper;
    private final Runnable updateProgressAction;
    private final Runnable hideAction;

    public PlaybackProgressController(Activity activity, PositionCallback listener, PlaybackState player) {
        this(activity, listener, player, null);
    }

    public PlaybackProgressController(Activity activity, PositionCallback listener, PlaybackState player, SeekThumbImage thumbImage) {
        // One polling tick: read times, push them to the bars, then repost itself unless released,
        // idle or ended.
        this.updateProgressAction = new Runnable() {
            @Override
            public final void run() {
                long duration = 0L;
                long position = 0L;
                long bufferedPosition = 0L;
                if (PlaybackProgressController.this.player != null) {
                    // C.usToMs(0L) is 0, so duration and playPositionUs both start at 0. For a
                    // live window the position is just the live offset and the duration stays 0.
                    // Otherwise the zero check always passes, so the duration comes from
                    // getDuration.
                    duration = C.usToMs(0L);
                    long playPositionUs = C.usToMs(0L);
                    if (PlaybackProgressController.this.player.isCurrentWindowLive()) {
                        position = playPositionUs + PlaybackProgressController.this.player.getLiveOffset();
                        bufferedPosition = position;
                    } else {
                        position = PlaybackProgressController.this.player.getPosition() + playPositionUs;
                        bufferedPosition = playPositionUs + PlaybackProgressController.this.player.getBufferedPosition();
                        if (duration == 0L) {
                            duration = PlaybackProgressController.this.player.getDuration();
                        }
                    }
                }

                // durationKnown becomes true on the first tick with a set, positive duration;
                // nothing here sets it back to false.
                if (PlaybackProgressController.this.playerFragment != null) {
                    ExoPlayerFragmentBase exoPlayerFragment = PlaybackProgressController.this.playerFragment;
                    // -9223372036854775807L marks an unset time
                    if (duration != -9223372036854775807L && duration > 0L) {
                        exoPlayerFragment.durationKnown = true;
                    }
                }

                PlaybackProgressController.this.updateTimeBars(position, bufferedPosition, duration);
                if (!PlaybackProgressController.this.isReleased()) {
                    // Clears any tick already queued by scheduleUpdate, so that only one
                    // self-reposting chain exists.
                    PlaybackProgressController.this.handler.removeCallbacks(PlaybackProgressController.this.updateProgressAction);
                    // A missing player is treated as state 1, which ends the chain. As a result,
                    // getPlayWhenReady below is reached only with a player present.
                    int playbackState = PlaybackProgressController.this.player == null ? 1 : PlaybackProgressController.this.player.getPlaybackState();
                    // No further updates while idle (1) or ended (4)
                    if (playbackState != 1 && playbackState != 4) {
                        long delayMs;
                        // The speed-based rate applies only while ready (state 3) with
                        // playWhenReady set; paused or buffering playback is polled once a second.
                        if (PlaybackProgressController.this.player.getPlayWhenReady() && playbackState == 3) {
                            float playbackSpeed = PlaybackProgressController.this.player.getPlaybackParameters().speed;
                            if (playbackSpeed <= 0.1F) {
                                delayMs = 1000L;
                            } else if (playbackSpeed <= 5.0F) {
                                // The period is the media-time step shown per second of wall time.
                                // At speed 1, round(1/1)=1 gives 1000 ms, and at position 2300 the
                                // delay is 1000-300=700. At speed 0.5, round(2)=2 gives a period
                                // of 500: position 2300 leaves 200, and 200/0.5 waits 400 ms. A
                                // delay under a fifth of the period gets one more period added: at
                                // speed 2 and position 2950 the delay is 50, becomes 1050, then
                                // 1050/2=525 ms.
                                long mediaTimeUpdatePeriodMs = 1000 / Math.max(1, Math.round(1.0F / playbackSpeed));
                                long mediaTimeDelayMs = mediaTimeUpdatePeriodMs - position % mediaTimeUpdatePeriodMs;
                                if (mediaTimeDelayMs < mediaTimeUpdatePeriodMs / 5L) {
                                    mediaTimeDelayMs += mediaTimeUpdatePeriodMs;
                                }
                                delayMs = playbackSpeed == 1.0F ? mediaTimeDelayMs : (long) ((float) mediaTimeDelayMs / playbackSpeed);
                            } else {
                                delayMs = 200L;
                            }
                        } else {
                            delayMs = 1000L;
                        }

                        if (!PlaybackProgressController.this.isReleased()) {
                            PlaybackProgressController.this.handler.postDelayed(PlaybackProgressController.this.updateProgressAction, delayMs);
                        }
                    }
                }
            }
        };
        // Hides the overlay controls; scheduleHide posts it one second after the last control
        // interaction.
        this.hideAction = new Runnable() {
            @Override
            public final void run() {
                PlaybackProgressController.this.controlsManager.hideOverlay();
            }
        };
        this.positionListener = listener;
        // Seek previews exist only when a thumbnail image is given; every use of seekThumbHelper
        // checks for null.
        if (thumbImage != null) {
            this.seekThumbHelper = new SeekPreviewController(activity, player, thumbImage);
        }

        this.fullscreen = false;
        this.showCustomTimeBar = true;
        this.player = player;
        this.activity = activity;
        // Bound to the main looper, so the posted bar and text updates run on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.window = new Timeline.Window();
        this.formatBuilder = new StringBuilder();
        this.formatter = new Formatter(this.formatBuilder, Locale.getDefault());
        this.timeFormatter = new TimeFormatter(activity, this.formatBuilder, this.formatter);
        // Built before initViews, which hands controlsManager.controls to playerView as its
        // gesture listener and may call attachListeners through enableSeeking.
        this.controlsManager = new ControlsManager(activity, player, new PlaybackProgressController.ScrubListener(), new PlaybackProgressController.SeekButtonListener(), new ControlsManager.BeginListener() {
            @Override
            public final void onBegin() {
                // playerView is assigned in initViews at the end of this constructor, so this
                // callback needs initViews to have run first.
                PlaybackProgressController.this.playerView.b();
            }
        });
        this.initViews();
    }

    /**
     * Removes all queued ticks and hides, then nulls the handler, which makes later scheduling
     * calls no-ops. It also tears down the preview loader and unregisters both bar listeners so
     * the bars no longer call back into this controller.
     */
    public void release() {
        this.progressTimeBar.setVisibility(View.GONE);
        this.customTimeBar.setVisibility(View.GONE);
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }

        if (this.seekThumbHelper != null) {
            SeekPreviewController seekPreview = this.seekThumbHelper;
            // The loader's own queued messages, running task, open stream, listener and region
            // decoder are each released only if present; the decoder is also set to null after
            // recycling.
            if (seekPreview.loader != null) {
                RegionImageLoader loader = seekPreview.loader;
                if (loader.handler != null) {
                    loader.handler.removeCallbacksAndMessages(null);
                }
                if (loader.loadTask != null) {
                    loader.loadTask.cancel(true);
                }
                if (loader.stream != null) {
                    try {
                        loader.stream.close();
                    } catch (Exception e) {
                        // Failures while closing are ignored on release
                    }
                }
                loader.listener = null;
                if (loader.regionDecoder != null) {
                    loader.regionDecoder.recycle();
                    loader.regionDecoder = null;
                }
            }
        }

        if (this.defaultTimeBar != null) {
            DefaultTimeBar timeBar = this.defaultTimeBar;
            DefaultTimeBarListener listener = this.defaultTimeBarListener;
            // Removes the listener that initViews added to the same collection.
            timeBar.a.remove(listener);
        }

        if (this.customTimeBar != null) {
            CustomTimeBar timeBar = this.customTimeBar;
            timeBar.a.remove(this.customTimeBarListener);
        }

        this.controlsManager.hideOverlay();
        GestureGuide guide = this.gestureGuide;
        // Refreshes the gesture guide only if its view was ever inflated.
        if (guide.guideView != null) {
            guide.refresh();
        }
    }

    /**
     * Polling always stops first. It restarts only when the controls become visible outside a
     * gesture, and a restart drops any pending button target so the next skip starts from the
     * player's position.
     */
    public final void onControlsVisibility(boolean visible) {
        this.cancelUpdate();
        if (visible && !this.scrubbing) {
            this.seekPosition = 0L;
            this.scheduleUpdate();
        }

    }

    public final void refreshLayout(boolean showCustomTimeBar) {
        this.updateLayout(this.fullscreen, showCustomTimeBar);
    }

    /**
     * Stores the new mode, shows the matching bar, restarts polling and may show the gesture
     * guide. Stale ticks are cancelled first so that a new chain starts.
     */
    public void updateLayout(boolean fullscreen, boolean showCustomTimeBar) {
        this.cancelUpdate();
        this.fullscreen = fullscreen;
        this.controlsManager.fullscreen = this.fullscreen;
        this.showCustomTimeBar = showCustomTimeBar;
        if (this.fullscreen) {
            this.showDefaultTimeBar();
        } else {
            this.showTimeBar(this.showCustomTimeBar);
        }

        // Polling resumes when not scrubbing and either compact or fullscreen with
        // showCustomTimeBar set. For example, fullscreen with showCustomTimeBar false leaves
        // polling stopped.
        if (!this.fullscreen && !this.scrubbing) {
            this.scheduleUpdate();
        } else if (showCustomTimeBar && !this.scrubbing) {
            this.scheduleUpdate();
        }

        if (this.playerControlView != null) {
            this.playerControlView.a(fullscreen);
        }

        GestureGuide guide = this.gestureGuide;
        // The guide is offered until dismissed, and only while the "gesture_guide_show" preference
        // is true, defaulting to true when the preference is absent.
        boolean showGuide = !guide.dismissed && guide.prefs.getBoolean("gesture_guide_show", true) ? true : false;
        if (showGuide) {
            if (fullscreen && this.player != null) {
                boolean playWhenReady = this.player.getPlayWhenReady();
                // The guide view is inflated once and reused; on showing, the first page is
                // visible and the second page is gone.
                if (!guide.showing) {
                    if (guide.guideView == null) {
                        guide.guideView = LayoutInflater.from(guide.context).inflate(R.layout.gesture_guide, null);
                        guide.guideView.setOnClickListener(guide);
                        guide.firstGuideView = guide.guideView.findViewById(R.id.gesture_guide_first);
                        guide.secondGuideView = guide.guideView.findViewById(R.id.gesture_guide_second);
                    }
                    if (!guide.showing) {
                        // Records whether playback was running before the pause below.
                        guide.wasPlaying = playWhenReady;
                        guide.firstGuideView.setVisibility(View.VISIBLE);
                        guide.secondGuideView.setVisibility(View.GONE);
                        guide.refresh();
                        guide.container.addView(guide.guideView);
                        guide.showing = true;
                    }
                }
                // Pauses playback in fullscreen whenever the guide is eligible, even if it was
                // already showing.
                this.player.setPlayWhenReady(false);
                this.playerView.b();
            } else {
                // Compact mode, or fullscreen with no player, only refreshes the guide.
                this.gestureGuide.refresh();
            }
        }

    }

    public final void onVolumeChanged() {
        ControlsManager manager = this.controlsManager;
        // Stream type 3 is AudioManager.STREAM_MUSIC; the current level becomes the base for the
        // volume swipe, and the hide timer restarts.
        manager.startVolume = manager.audioManager.getStreamVolume(3);
        manager.beginVolumeSwipe();
        this.scheduleHide();
    }

    /**
     * Uses post rather than postDelayed, so the first tick runs on the next main-loop pass and
     * later ticks reschedule themselves.
     */
    private void scheduleUpdate() {
        if (!this.isReleased()) {
            this.handler.post(this.updateProgressAction);
        }

    }

    final void cancelUpdate() {
        if (!this.isReleased()) {
            this.handler.removeCallbacks(this.updateProgressAction);
        }

    }

    private boolean isReleased() {
        return this.handler == null;
    }

    /**
     * Looks up every bar, label and player view in the activity layout and registers the scrub
     * listeners that release later removes. Seeking is enabled unless NetworkUtils reports it
     * restricted.
     */
    public void initViews() {
        this.progressTimeBar = this.activity.findViewById(R.id.exo_mini_progress);
        this.customTimeBar = this.activity.findViewById(R.id.exo_mini_time_bar);
        this.customTimeBarListener = new CustomTimeBarListener();
        this.customTimeBar.a.add(this.customTimeBarListener);
        this.defaultTimeBar = this.activity.findViewById(R.id.exo_progress);
        this.defaultTimeBarListener = new DefaultTimeBarListener();
        DefaultTimeBar timeBar = this.defaultTimeBar;
        DefaultTimeBarListener listener = this.defaultTimeBarListener;
        timeBar.a.add(listener);
        this.positionTextView = this.activity.findViewById(R.id.exo_position);
        this.durationTextView = this.activity.findViewById(R.id.exo_duration);
        this.playerView = this.activity.findViewById(R.id.player_view);
        this.playerView.setOnGestureListener(this.controlsManager.controls);
        // The guide attaches to the player's overlay frame and reports dismissal through
        // GestureGuideListener.
        this.gestureGuide = new GestureGuide(this.activity, this.playerView.getOverlayFrameLayout(), new GestureGuideListener());
        this.playerControlView = this.activity.findViewById(R.id.exo_controller);
        ControlsManager manager;
        // When seeking is restricted, both bars get b=false, the inverse of enableSeeking. The
        // volume and brightness switches are copied into controls without attaching
        // controlsManager listeners.
        if (!NetworkUtils.isSeekRestricted(App.applicationContext)) {
            this.enableSeeking();
        } else {
            this.customTimeBar.b = false;
            this.defaultTimeBar.b = false;
            manager = this.controlsManager;
            manager.controls.volumeEnabled = manager.volumeEnabled;
            manager = this.controlsManager;
            manager.controls.brightnessEnabled = manager.brightnessEnabled;
        }
    }

    /**
     * The values are captured now, but the bar is chosen and written on the handler's next pass.
     * At that point showCustomTimeBar is read from the field, not the value current at posting
     * time.
     */
    public void updateTimeBars(final long position, final long bufferedPosition, final long duration) {
        if (!this.isReleased()) {
            if (fullscreen) {
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        PlaybackProgressController.this.showDefaultTimeBar();
                        // In fullscreen, defaultTimeBar is moved only when showCustomTimeBar is
                        // true; otherwise it is shown but polling leaves its position unchanged.
                        if (showCustomTimeBar) {
                            defaultTimeBar.setPosition(position);
                            defaultTimeBar.setBufferedPosition(bufferedPosition);
                            defaultTimeBar.setDuration(duration);
                        }
                        // The labels are always updated, whichever bar was written.
                        PlaybackProgressController.this.updateDurationText(position, duration);
                    }
                });
            } else {
                this.handler.post(new Runnable() {
                    @Override
                    public final void run() {
                        PlaybackProgressController.this.showTimeBar(showCustomTimeBar);
                        if (showCustomTimeBar) {
                            customTimeBar.setPosition(position);
                            customTimeBar.setBufferedPosition(bufferedPosition);
                            customTimeBar.setDuration(duration);
                        } else {
                            progressTimeBar.setPosition(position);
                            progressTimeBar.setBufferedPosition(bufferedPosition);
                            progressTimeBar.setDuration(duration);
                        }
                        PlaybackProgressController.this.updateDurationText(position, duration);
                    }
                });
            }
        }
    }

    /**
     * A live stream hides all three bars but keeps their layout space.
     */
    private void showTimeBar(boolean showCustomTimeBar) {
        if (this.isLiveStream()) {
            this.defaultTimeBar.setVisibility(View.INVISIBLE);
            this.customTimeBar.setVisibility(View.INVISIBLE);
            this.progressTimeBar.setVisibility(View.INVISIBLE);
        } else if (showCustomTimeBar) {
            this.defaultTimeBar.setVisibility(View.INVISIBLE);
            this.customTimeBar.setVisibility(View.VISIBLE);
            this.progressTimeBar.setVisibility(View.GONE);
        } else {
            this.defaultTimeBar.setVisibility(View.INVISIBLE);
            this.customTimeBar.setVisibility(View.GONE);
            this.progressTimeBar.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fullscreen shows only the default bar; unless isLiveStream is overridden, the live branch
     * never runs.
     */
    private void showDefaultTimeBar() {
        if (this.isLiveStream()) {
            this.defaultTimeBar.setVisibility(View.INVISIBLE);
            this.customTimeBar.setVisibility(View.INVISIBLE);
            this.progressTimeBar.setVisibility(View.INVISIBLE);
        } else {
            this.defaultTimeBar.setVisibility(View.VISIBLE);
            this.customTimeBar.setVisibility(View.GONE);
            this.progressTimeBar.setVisibility(View.GONE);
        }

    }

    /**
     * Writes the duration label from a cached string, reformatting only when the duration changes,
     * then writes the position label. The position format depends on the new duration text, so the
     * order matters.
     */
    public void updateDurationText(long position, long duration) {
        TextView durationView = this.durationTextView;
        TimeFormatter textFormatter = this.timeFormatter;
        // The unset-time marker is shown as zero.
        if (duration == -9223372036854775807L) {
            duration = 0L;
        }
        String durationText;
        // The formatted duration is cached until the duration changes
        if (duration == textFormatter.lastDuration) {
            durationText = textFormatter.durationText;
        } else {
            textFormatter.lastDuration = duration;
            // Adding 500 rounds to the nearest second. Duration 3 725 400 ms gives 3725 s, which
            // is 1 h, 2 min and 5 s, shown as "1:02:05". Duration 59 600 ms gives 60 s, shown as
            // "01:00".
            long totalSeconds = (500L + duration) / 1000L;
            long seconds = totalSeconds % 60L;
            long minutes = totalSeconds / 60L % 60L;
            long hours = totalSeconds / 3600L;
            textFormatter.formatBuilder.setLength(0);
            if (hours > 0L) {
                durationText = textFormatter.formatter.format("%d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)).toString();
            } else {
                durationText = textFormatter.formatter.format("%02d:%02d", Long.valueOf(minutes), Long.valueOf(seconds)).toString();
            }
            textFormatter.durationText = durationText;
        }
        durationView.setText(durationText);
        this.updatePositionText(position);
    }

    private void updatePositionText(long position) {
        TextView positionView = this.positionTextView;
        TimeFormatter textFormatter = this.timeFormatter;
        // Same rounding as the duration label; an unset position counts as 0.
        long totalSeconds = (500L + (position == -9223372036854775807L ? 0L : position)) / 1000L;
        long seconds = totalSeconds % 60L;
        long minutes = totalSeconds / 60L % 60L;
        long hours = totalSeconds / 3600L;
        String positionText;
        // A duration text longer than mm:ss includes hours
        if (!TextUtils.isEmpty(textFormatter.durationText) && textFormatter.durationText.length() > 5) {
            textFormatter.positionBuilder.setLength(0);
            if (hours > 0L) {
                textFormatter.positionBuilder.append(String.format(Locale.getDefault(), "%d", Long.valueOf(hours)));
                textFormatter.positionBuilder.append(":");
                textFormatter.positionBuilder.append(String.format(Locale.getDefault(), "%02d", Long.valueOf(minutes)));
                textFormatter.positionBuilder.append(":");
                textFormatter.positionBuilder.append(String.format(Locale.getDefault(), "%02d", Long.valueOf(seconds)));
            } else {
                textFormatter.positionBuilder.append(String.format(Locale.getDefault(), "%02d", Long.valueOf(minutes)));
                textFormatter.positionBuilder.append(":");
                textFormatter.positionBuilder.append(String.format(Locale.getDefault(), "%02d", Long.valueOf(seconds)));
                textFormatter.positionBuilder.append(textFormatter.suffix);
            }
            positionText = textFormatter.positionBuilder.toString();
        } else {
            // Short durations share formatBuilder and formatter with the duration label, giving
            // "mm:ss" or "h:mm:ss".
            textFormatter.formatBuilder.setLength(0);
            positionText = hours > 0L ? textFormatter.formatter.format("%d:%02d:%02d", Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)).toString()
                    : textFormatter.formatter.format("%02d:%02d", Long.valueOf(minutes), Long.valueOf(seconds)).toString();
        }
        positionView.setText(positionText);
    }

    /**
     * Each call restarts the one-second timer, so repeated taps keep pushing the hide back.
     */
    final void scheduleHide() {
        if (!this.isReleased()) {
            this.handler.removeCallbacks(this.hideAction);
            this.handler.postDelayed(this.hideAction, 1000L);
        }

    }

    /**
     * Hook for subclasses, run before a seek that did not land on the end; empty here.
     */
    protected void onUserSeekStart() {
    }

    /**
     * Clears the end-of-media mark before calling the resume hook, so the hook sees pausedForSeek
     * false.
     */
    protected final void resumeAfterSeek() {
        this.pausedForSeek = false;
        this.onPlaybackResumed();
    }

    protected void onPlaybackResumed() {
    }

    /**
     * Sets b=true on both bars and attaches controlsManager listeners; initViews calls it when
     * seeking is not restricted.
     */
    public final void enableSeeking() {
        this.customTimeBar.b = true;
        this.defaultTimeBar.b = true;
        this.controlsManager.attachListeners();
    }

    /**
     * Marks the seek as landing on the end. The boolean result is ignored by every caller here.
     */
    protected boolean onReachedEnd() {
        this.pausedForSeek = true;
        return false;
    }

    /**
     * Always false here; all visibility methods consult it, so a subclass returning true hides
     * every bar.
     */
    public boolean isLiveStream() {
        return false;
    }

    /**
     * Scrub listener for the fullscreen default bar.
     */
    final class DefaultTimeBarListener implements TimeBar.OnScrubListener {
        @Override
        public final void onScrubStart(TimeBar timeBar, long position) {
            PlaybackProgressController.this.scrubbing = true;
            PlaybackProgressController.this.playerView.c();
            // Stops polling so that ticks do not move the bar under the finger;
            // onControlsVisibility or updateLayout restart it.
            PlaybackProgressController.this.cancelUpdate();
            if (PlaybackProgressController.this.seekThumbHelper != null) {
                PlaybackProgressController.this.seekThumbHelper.onScrubStart(timeBar, position);
            }

        }

        @Override
        public final void onScrubMove(TimeBar timeBar, long position) {
            // During a drag only the label and preview follow the finger; no seek happens until
            // the drag stops.
            PlaybackProgressController.this.updatePositionText(position);
            if (PlaybackProgressController.this.seekThumbHelper != null) {
                PlaybackProgressController.this.seekThumbHelper.onScrubMove(timeBar, position);
            }

        }

        /**
         * When the drag ends exactly at the duration, playback pauses through onReachedEnd.
         * Otherwise pausedForSeek is cleared and onUserSeekStart runs.
         */
        @Override
        public final void onScrubStop(TimeBar timeBar, final long position, boolean canceled) {
            PlaybackProgressController.this.scrubbing = false;
            PlaybackProgressController.this.updatePositionText(position);
            if (PlaybackProgressController.this.player != null) {
                if (position == PlaybackProgressController.this.player.getDuration()) {
                    PlaybackProgressController.this.playerView.a();
                    PlaybackProgressController.this.player.setPlayWhenReady(false);
                    PlaybackProgressController.this.onReachedEnd();
                } else {
                    PlaybackProgressController.this.resumeAfterSeek();
                    PlaybackProgressController.this.playerView.b();
                }

                // Maps a position across all windows to a window index and an offset. With windows
                // of 60 000 and 90 000 ms, a position of 100 000 passes window 0, leaving 40 000
                // in window 1, so seekTo(1, 40 000). A position of 200 000 leaves 140 000 in the
                // last window, which is clamped to 90 000.
                long seekPos = position;
                int windowIndex;
                int windowCount;
                // pausedForSeek has just been set by onReachedEnd or cleared by resumeAfterSeek,
                // so this hook runs only for seeks short of the end.
                if (!PlaybackProgressController.this.pausedForSeek) {
                    PlaybackProgressController.this.onUserSeekStart();
                }

                Timeline currentTimeline = PlaybackProgressController.this.player.getCurrentTimeline();
                if (!currentTimeline.isEmpty()) {
                    windowCount = currentTimeline.getWindowCount();
                    windowIndex = 0;

                    while (true) {
                        long windowDurationMs = C.usToMs(currentTimeline.getWindow(windowIndex, PlaybackProgressController.this.window).durationUs);
                        if (seekPos < windowDurationMs) {
                            break;
                        }

                        if (windowIndex == windowCount - 1) {
                            seekPos = windowDurationMs;
                            break;
                        }

                        seekPos -= windowDurationMs;
                        ++windowIndex;
                    }
                } else {
                    // With an empty timeline the raw position is used in the current window.
                    windowIndex = PlaybackProgressController.this.player.getCurrentWindowIndex();
                }

                // The callback receives the window-relative offset, not the bar position, before
                // the seek is issued.
                PlaybackProgressController.this.positionListener.onPositionChanged(seekPos);
                PlaybackProgressController.this.player.seekTo(windowIndex, seekPos);
            }

            if (PlaybackProgressController.this.seekThumbHelper != null) {
                PlaybackProgressController.this.seekThumbHelper.onScrubStop(timeBar, position, canceled);
            }

            // The bar is set to the raw position even when the seek was clamped.
            PlaybackProgressController.this.defaultTimeBar.setPosition(position);
        }

        private DefaultTimeBarListener() {
        }
    }

    /**
     * Same flow as DefaultTimeBarListener, but for the compact custom bar.
     */
    final class CustomTimeBarListener implements TimeBar.OnScrubListener {
        @Override
        public final void onScrubStart(TimeBar timeBar, long position) {
            PlaybackProgressController.this.scrubbing = true;
            PlaybackProgressController.this.playerView.c();
            PlaybackProgressController.this.cancelUpdate();
            if (PlaybackProgressController.this.seekThumbHelper != null) {
                PlaybackProgressController.this.seekThumbHelper.onScrubStart(timeBar, position);
            }

        }

        @Override
        public final void onScrubMove(TimeBar timeBar, long position) {
            PlaybackProgressController.this.updatePositionText(position);
            if (PlaybackProgressController.this.seekThumbHelper != null) {
                PlaybackProgressController.this.seekThumbHelper.onScrubMove(timeBar, position);
            }

        }

        @Override
        public final void onScrubStop(TimeBar timeBar, final long position, boolean canceled) {
            PlaybackProgressController.this.scrubbing = false;
            PlaybackProgressController.this.updatePositionText(position);
            if (PlaybackProgressController.this.player != null) {
                if (position == PlaybackProgressController.this.player.getDuration()) {
                    PlaybackProgressController.this.player.setPlayWhenReady(false);
                    PlaybackProgressController.this.onReachedEnd();
                    // Unlike the default bar's listener, playerView.a() runs here after
                    // onReachedEnd rather than before the pause.
                    PlaybackProgressController.this.playerView.a();
                } else {
                    PlaybackProgressController.this.resumeAfterSeek();
                    PlaybackProgressController.this.playerView.b();
                }

                long timeBarPosition = position;
                int windowIndex;
                int windowCount;
                if (!PlaybackProgressController.this.pausedForSeek) {
                    PlaybackProgressController.this.onUserSeekStart();
                }

                // Same window mapping as DefaultTimeBarListener.onScrubStop; an empty timeline
                // uses the current window.
                Timeline currentTimeline = PlaybackProgressController.this.player.getCurrentTimeline();
                if (!currentTimeline.isEmpty()) {
                    windowCount = currentTimeline.getWindowCount();
                    windowIndex = 0;

                    while (true) {
                        long windowDurationMs = C.usToMs(currentTimeline.getWindow(windowIndex, PlaybackProgressController.this.window).durationUs);
                        if (timeBarPosition < windowDurationMs) {
                            break;
                        }

                        if (windowIndex == windowCount - 1) {
                            timeBarPosition = windowDurationMs;
                            break;
                        }

                        timeBarPosition -= windowDurationMs;
                        ++windowIndex;
                    }
                } else {
                    windowIndex = PlaybackProgressController.this.player.getCurrentWindowIndex();
                }

                PlaybackProgressController.this.positionListener.onPositionChanged(timeBarPosition);
                PlaybackProgressController.this.player.seekTo(windowIndex, timeBarPosition);
            }

            if (PlaybackProgressController.this.seekThumbHelper != null) {
                PlaybackProgressController.this.seekThumbHelper.onScrubStop(timeBar, position, canceled);
            }

            PlaybackProgressController.this.customTimeBar.setPosition(position);
        }

        private CustomTimeBarListener() {
        }
    }

    /**
     * Restores playback as the guide reports on dismissal, undoing the pause made in updateLayout.
     */
    final class GestureGuideListener implements GestureGuide.DismissCallback {
        @Override
        public final void onGuideDismiss(boolean refreshState) {
            if (PlaybackProgressController.this.player != null) {
                PlaybackProgressController.this.player.setPlayWhenReady(refreshState);
            }

        }

        private GestureGuideListener() {
        }
    }

    /**
     * Handles horizontal swipes on the player surface as seeks, using the snapshot fields rather
     * than the live player position.
     */
    final class ScrubListener implements ControlListeners.SwipeStartListener {
        @Override
        public final void onSwipeStart() {
            // Marks a gesture and stops polling, so ticks do not overwrite the swiped position.
            PlaybackProgressController.this.scrubbing = true;
            PlaybackProgressController.this.cancelUpdate();
            PlaybackProgressController.this.playerView.a();
            PlaybackProgressController.this.playerView.c();
            if (PlaybackProgressController.this.player != null) {
                // Without a player the swipe range is 0..0, so every move clamps to 0.
                PlaybackProgressController.this.scrubStartPosition = PlaybackProgressController.this.player.getPosition();
                PlaybackProgressController.this.scrubDuration = PlaybackProgressController.this.player.getDuration();
            } else {
                PlaybackProgressController.this.scrubStartPosition = 0L;
                PlaybackProgressController.this.scrubDuration = 0L;
            }

            PlaybackProgressController.this.scrubPosition = PlaybackProgressController.this.scrubStartPosition;
            // The preview is tied to the bar for the current mode, fullscreen or compact.
            if (PlaybackProgressController.this.fullscreen) {
                if (PlaybackProgressController.this.seekThumbHelper != null) {
                    PlaybackProgressController.this.seekThumbHelper.onScrubStart(PlaybackProgressController.this.defaultTimeBar, PlaybackProgressController.this.scrubStartPosition);
                }
            } else if (PlaybackProgressController.this.seekThumbHelper != null) {
                PlaybackProgressController.this.seekThumbHelper.onScrubStart(PlaybackProgressController.this.customTimeBar, PlaybackProgressController.this.scrubStartPosition);
            }

        }

        @Override
        public final void onSwipeMove(float deltaX) {
            // A full screen-width swipe covers the whole duration, at most two minutes
            long scrubTimePerPixel = PlaybackProgressController.this.scrubDuration < 120000L ? PlaybackProgressController.this.scrubStartPosition + (long) (PlaybackProgressController.this.scrubDuration * deltaX / (long) (PlaybackProgressController.this.activity == null ? 0 : PlaybackProgressController.this.activity.getResources().getDisplayMetrics().widthPixels)) : PlaybackProgressController.this.scrubStartPosition + (long) (120000.0F * deltaX / (long) (PlaybackProgressController.this.activity == null ? 0 : PlaybackProgressController.this.activity.getResources().getDisplayMetrics().widthPixels));
            // With scrubDuration 90 000 and a 1080-pixel-wide screen, a 540-pixel swipe from 30
            // 000 gives 75 000. With a 600 000 ms duration, the same swipe adds 60 000. The result
            // is clamped to 0..scrubDuration, so swiping past either edge stops at the start or
            // the end.
            long scrubPos = scrubTimePerPixel < 0L ? 0L : (scrubTimePerPixel > PlaybackProgressController.this.scrubDuration ? PlaybackProgressController.this.scrubDuration : scrubTimePerPixel);
            PlaybackProgressController.this.scrubPosition = scrubPos;
            PlaybackProgressController.this.updatePositionText(scrubPos);
            if (PlaybackProgressController.this.seekThumbHelper != null) {
                PlaybackProgressController.this.seekThumbHelper.onScrubMove(null, scrubPos);
            }

            // Compact mode moves both compact bars, because either one may be visible.
            if (PlaybackProgressController.this.fullscreen) {
                PlaybackProgressController.this.defaultTimeBar.setPosition(scrubPos);
            } else {
                PlaybackProgressController.this.customTimeBar.setPosition(scrubPos);
                PlaybackProgressController.this.progressTimeBar.setPosition(scrubPos);
            }

        }

        @Override
        public final void onSwipeEnd() {
            // The preview is stopped as cancelled, with position 0, even when no player is
            // present.
            PlaybackProgressController.this.scrubbing = false;
            if (PlaybackProgressController.this.seekThumbHelper != null) {
                PlaybackProgressController.this.seekThumbHelper.onScrubStop(null, 0L, true);
            }

            if (PlaybackProgressController.this.player == null) {
                return;
            }

            // Reaching the end needs an exact match with scrubDuration, which the clamp in
            // onSwipeMove produces for any swipe past the end.
            if (PlaybackProgressController.this.scrubPosition == PlaybackProgressController.this.scrubDuration) {
                PlaybackProgressController.this.playerView.a();
                PlaybackProgressController.this.player.setPlayWhenReady(false);
                PlaybackProgressController.this.onReachedEnd();
            } else {
                PlaybackProgressController.this.resumeAfterSeek();
                PlaybackProgressController.this.playerView.b();
            }

            long seekPos = scrubPosition;
            int windowIndex;
            int windowCount;
            if (!PlaybackProgressController.this.pausedForSeek) {
                PlaybackProgressController.this.onUserSeekStart();
            }

            // Same window mapping as the bar listeners, applied to the swipe target.
            Timeline currentTimeline = PlaybackProgressController.this.player.getCurrentTimeline();
            if (!currentTimeline.isEmpty()) {
                windowCount = currentTimeline.getWindowCount();
                windowIndex = 0;

                while (true) {
                    long windowDurationMs = C.usToMs(currentTimeline.getWindow(windowIndex, PlaybackProgressController.this.window).durationUs);
                    if (seekPos < windowDurationMs) {
                        break;
                    }

                    if (windowIndex == windowCount - 1) {
                        seekPos = windowDurationMs;
                        break;
                    }

                    seekPos -= windowDurationMs;
                    ++windowIndex;
                }
            } else {
                windowIndex = PlaybackProgressController.this.player.getCurrentWindowIndex();
            }

            PlaybackProgressController.this.positionListener.onPositionChanged(seekPos);
            PlaybackProgressController.this.player.seekTo(windowIndex, seekPos);
        }

        private ScrubListener() {
        }
    }

    /**
     * Handles the skip buttons: each tap moves 10 seconds from the pending target, seeks, then
     * refreshes the controls and restarts the hide timer.
     */
    final class SeekButtonListener implements ControlListeners.SwipeResultListener {
        @Override
        public final void onRewind() {
            PlaybackProgressController.this.playerView.b();
            if (PlaybackProgressController.this.player != null) {
                long currentPos = 0L;
                long duration = PlaybackProgressController.this.player.getDuration();
                long newPosition;
                // After a seek to the end, rewind resumes and steps back from the duration. With a
                // duration of 120 000 that gives 110 000.
                if (PlaybackProgressController.this.pausedForSeek) {
                    PlaybackProgressController.this.resumeAfterSeek();
                    newPosition = duration;
                } else {
                    newPosition = PlaybackProgressController.this.seekPosition != 0L ? PlaybackProgressController.this.seekPosition : PlaybackProgressController.this.player.getPosition();
                }

                // A result below zero leaves currentPos at 0; for example, a position of 7 000
                // becomes 0. Because 0 also means no pending target, the next tap then starts from
                // the player's position.
                long nextPosition = newPosition - 10000L;
                if (nextPosition >= 0L) {
                    if (nextPosition > duration) {
                        currentPos = duration;
                    } else {
                        currentPos = nextPosition;
                    }
                }

                PlaybackProgressController.this.seekPosition = currentPos;
                PlaybackProgressController.this.updatePositionText(currentPos);
                if (PlaybackProgressController.this.fullscreen) {
                    PlaybackProgressController.this.defaultTimeBar.setPosition(currentPos);
                } else {
                    PlaybackProgressController.this.customTimeBar.setPosition(currentPos);
                    PlaybackProgressController.this.progressTimeBar.setPosition(currentPos);
                }

                long playPositionUs = currentPos;
                int windowIndex;
                int windowCount;
                // Both branches above leave pausedForSeek false, so a rewind always runs this
                // hook.
                if (!PlaybackProgressController.this.pausedForSeek) {
                    PlaybackProgressController.this.onUserSeekStart();
                }

                Timeline currentTimeline = PlaybackProgressController.this.player.getCurrentTimeline();
                if (!currentTimeline.isEmpty()) {
                    windowCount = currentTimeline.getWindowCount();
                    windowIndex = 0;

                    while (true) {
                        long windowDurationMs = C.usToMs(currentTimeline.getWindow(windowIndex, PlaybackProgressController.this.window).durationUs);
                        if (playPositionUs < windowDurationMs) {
                            break;
                        }

                        if (windowIndex == windowCount - 1) {
                            playPositionUs = windowDurationMs;
                            break;
                        }

                        playPositionUs -= windowDurationMs;
                        ++windowIndex;
                    }
                } else {
                    windowIndex = PlaybackProgressController.this.player.getCurrentWindowIndex();
                }

                PlaybackProgressController.this.positionListener.onPositionChanged(playPositionUs);
                PlaybackProgressController.this.player.seekTo(windowIndex, playPositionUs);
            }

            // The control UI is updated even when no player is present.
            if (PlaybackProgressController.this.controlsManager.fullscreen) {
                PlaybackProgressController.this.controlsManager.fullscreenPlayButton.setImageResource(R.drawable.ic_seek_rewind);
                PlaybackProgressController.this.controlsManager.showFullscreenControls();
                PlaybackProgressController.this.controlsManager.updateFullscreenLayout();
            } else {
                PlaybackProgressController.this.controlsManager.compactPlayButton.setImageResource(R.drawable.ic_seek_rewind);
                PlaybackProgressController.this.controlsManager.showCompactControls();
                PlaybackProgressController.this.controlsManager.updateCompactLayout();
            }

            PlaybackProgressController.this.controlsManager.updateTimeLabels();
            PlaybackProgressController.this.controlsManager.updateProgress();
            PlaybackProgressController.this.scheduleHide();
        }

        @Override
        public final void onFastForward() {
            if (PlaybackProgressController.this.player != null) {
                // A pending target from an earlier tap takes priority over the player's position.
                long currentPos = PlaybackProgressController.this.seekPosition != 0L ? PlaybackProgressController.this.seekPosition : PlaybackProgressController.this.player.getPosition();
                long duration = PlaybackProgressController.this.player.getDuration();
                long nextPosition = currentPos + 10000L;
                // Clamped to 0..duration. For example, position 115 000 with duration 120 000
                // gives 125 000, which becomes 120 000 and takes the end branch.
                nextPosition = nextPosition < 0L ? 0L : (nextPosition > duration ? duration : nextPosition);
                PlaybackProgressController.this.seekPosition = nextPosition;
                // Landing on the duration pauses through onReachedEnd, so a later rewind starts
                // from the end.
                if (nextPosition == duration) {
                    PlaybackProgressController.this.player.setPlayWhenReady(false);
                    PlaybackProgressController.this.onReachedEnd();
                } else {
                    PlaybackProgressController.this.playerView.b();
                    PlaybackProgressController.this.resumeAfterSeek();
                }

                PlaybackProgressController.this.updatePositionText(nextPosition);
                if (PlaybackProgressController.this.fullscreen) {
                    PlaybackProgressController.this.defaultTimeBar.setPosition(nextPosition);
                } else {
                    PlaybackProgressController.this.customTimeBar.setPosition(nextPosition);
                    PlaybackProgressController.this.progressTimeBar.setPosition(nextPosition);
                }

                long seekPos = nextPosition;
                int windowIndex;
                int windowCount;

                // After landing on the end, onReachedEnd has set pausedForSeek, so the hook is
                // skipped.
                if (!PlaybackProgressController.this.pausedForSeek) {
                    PlaybackProgressController.this.onUserSeekStart();
                }

                Timeline currentTimeline = PlaybackProgressController.this.player.getCurrentTimeline();
                if (!currentTimeline.isEmpty()) {
                    windowCount = currentTimeline.getWindowCount();
                    windowIndex = 0;

                    while (true) {
                        long windowDurationMs = C.usToMs(currentTimeline.getWindow(windowIndex, PlaybackProgressController.this.window).durationUs);
                        if (seekPos < windowDurationMs) {
                            break;
                        }

                        if (windowIndex == windowCount - 1) {
                            seekPos = windowDurationMs;
                            break;
                        }

                        seekPos -= windowDurationMs;
                        ++windowIndex;
                    }
                } else {
                    windowIndex = PlaybackProgressController.this.player.getCurrentWindowIndex();
                }

                PlaybackProgressController.this.positionListener.onPositionChanged(seekPos);
                PlaybackProgressController.this.player.seekTo(windowIndex, seekPos);
            }

            // Same control refresh as onRewind, with the forward icon set after the layout update.
            if (PlaybackProgressController.this.controlsManager.fullscreen) {
                PlaybackProgressController.this.controlsManager.showFullscreenControls();
                PlaybackProgressController.this.controlsManager.updateFullscreenLayout();
                PlaybackProgressController.this.controlsManager.fullscreenPlayButton.setImageResource(R.drawable.ic_seek_forward);
            } else {
                PlaybackProgressController.this.controlsManager.showCompactControls();
                PlaybackProgressController.this.controlsManager.updateCompactLayout();
                PlaybackProgressController.this.controlsManager.compactPlayButton.setImageResource(R.drawable.ic_seek_forward);
            }

            PlaybackProgressController.this.controlsManager.updateTimeLabels();
            PlaybackProgressController.this.controlsManager.updateProgress();
            PlaybackProgressController.this.scheduleHide();
        }

        private SeekButtonListener() {
        }
    }

    /**
     * Called with the window-relative position immediately before each seekTo.
     */
    public interface PositionCallback {
        void onPositionChanged(long position);
    }
}
