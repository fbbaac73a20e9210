/*
 * Adds end-of-playback and connectivity behaviour to the player controls handled by
 * PlaybackProgressController. When playback reaches the end it shows a panel with the next item's
 * title and poster and runs a five-second countdown that opens that item, unless a replay, seek or
 * navigation call cancels it first. The previous and next items come from bounds, which
 * setPlaylist sets. A network listener registered in the constructor pauses playback and shows a
 * lock overlay when the connection is lost and restores the controls when it returns; release
 * unregisters it. initViews must run before any handler, because every view field is found there.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.torvonex.videoplayer.App;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.SeekThumbImage;
import com.torvonex.videoplayer.ad.online.mxexo.ExoPlayerFragmentBase;
import com.torvonex.videoplayer.ad.online.mxexo.util.PlayerControlViewEx;

import java.util.concurrent.TimeUnit;

public final class PlaybackOverlay extends PlaybackProgressController implements View.OnClickListener, PlayerControlView.b, PlayerControlViewEx.ControlClickListener, NetworkUtils.ConnectivityListener {
    View bottomBar;
    ProgressBar progressBar;
    View panelView;
    View panelBackground;
    OverlayListener overlayListener;
    /**
     * Previous and next items; both start null so the checks in onReachedEnd and setPlaylist work
     * before any playlist arrives.
     */
    Pair<PlayItem, PlayItem> bounds = new Pair<>(null, null);
    private PlayerControlViewEx exoControlView;
    private View lockView;
    private View leftButton;
    private View rightButton;
    /**
     * True while the offline lock overlay is showing; restoreRotation acts only when it is set.
     */
    private boolean rotationLocked;
    private Animator hideAnimator;
    private View lockIcon;
    private TextView titleView;
    private final ExoPlayerFragmentBase exoFragment;
    private ImageView replayButton;
    /**
     * The countdown runs for 5 s and drives the skip bar up to 500, which is 100 bar steps per
     * second.
     */
    private final int skipSeconds = 5;
    private final int progressMax = 500;
    private NetworkUtils networkMonitor;
    private ImageView posterView;
    FromStack fromStack;

    public interface OverlayListener {
        void onFeedClick(Feed feed);

        void onFeedAction(Feed feed, int trigger);

        void onPrevious();

        void onNext();
    }

    public PlaybackOverlay(Activity activity, ExoPlayerFragmentBase fragment, PositionCallback positionCallback, PlaybackState playbackState, SeekThumbImage seekThumbImage, OverlayListener listener, FromStack fromStack) {
        super(activity, positionCallback, playbackState, seekThumbImage);
        exoFragment = fragment;
        this.fromStack = fromStack;
        overlayListener = listener;
        networkMonitor = new NetworkUtils(App.applicationContext, this);
        networkMonitor.register();
    }

    @Override
    public final void initViews() {
        super.initViews();
        replayButton = activity.findViewById(R.id.exo_replay);
        posterView = activity.findViewById(R.id.feed_poster);
        exoControlView = activity.findViewById(R.id.exo_controller);
        titleView = activity.findViewById(R.id.feed_title);
        panelView = activity.findViewById(R.id.exo_controller_panel);
        panelBackground = activity.findViewById(R.id.exo_bg);
        bottomBar = activity.findViewById(R.id.bottom_bar);
        lockView = activity.findViewById(R.id.lock_overlay);
        progressBar = activity.findViewById(R.id.skip_progress);
        // lockIcon is the settings view; it is made INVISIBLE while offline and shown again only
        // when the fragment's setting config is enabled.
        lockIcon = activity.findViewById(R.id.setting);
        replayButton.setOnClickListener(this);
        panelView.setOnClickListener(this);
        exoControlView.setControlClickListener(this);
        exoControlView.setPlayerControlListener(this);
        lockView.setOnClickListener(this);
        leftButton = activity.findViewById(R.id.exo_skip_left);
        rightButton = activity.findViewById(R.id.exo_skip_right);
        activity.findViewById(R.id.left_container).setOnClickListener(this);
        activity.findViewById(R.id.lock_layout).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.exo_replay:
                // Replay restarts the current window and plays, then onUserSeekStart cancels the
                // countdown and hides the end panel.
                replayCurrent();
                player.setPlayWhenReady(true);
                onUserSeekStart();
                break;
            case R.id.left_container:
                // The countdown is cancelled first so the timer does not also open the next item.
                onUserSeekStart();
                if (overlayListener != null) {
                    overlayListener.onFeedClick(bounds.second.feed);
                }
                break;
            case R.id.lock_layout:
                // Passing true resumes playback whatever the fragment state, unlike the automatic
                // restore on reconnect.
                restoreRotation(true);
                break;
            default:
                break;
        }

    }

    @Override
    public final void onUserSeekStart() {
        // Cancelling stops the countdown from opening the next item; the panel views are changed
        // only if the panel is visible.
        cancelHideAnimator();
        if (panelView.getVisibility() == View.VISIBLE) {
            panelView.setVisibility(View.GONE);
            panelBackground.setVisibility(View.GONE);
            replayButton.setVisibility(View.INVISIBLE);
            positionTextView.setVisibility(View.VISIBLE);
        }
    }

    private void adjustControlMargins(boolean fullscreen) {
        // Acts only while the end panel is visible: the skip buttons get a width of 60 dp and a
        // height of 16 dp in fullscreen, and 48 dp and 12 dp otherwise.
        if (panelView.getVisibility() == View.VISIBLE) {
            int i, j;
            if (fullscreen) {
                i = DimenUtils.dpToPx(activity, 16);
                j = DimenUtils.dpToPx(activity, 60);
            } else {
                i = DimenUtils.dpToPx(activity, 12);
                j = DimenUtils.dpToPx(activity, 48);
            }
            setViewSize(leftButton, j, i);
            setViewSize(rightButton, j, i);
        }
    }

    private void cancelHideAnimator() {
        // Animator.cancel calls onAnimationCancel before onAnimationEnd, so the listener's
        // cancelled flag is set in time to stop the end action.
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }
    }

    @Override
    public final boolean onReachedEnd() {
        super.onReachedEnd();
        exoControlView.showEnded();
        // super.onReachedEnd() and the control call above run even when false is returned.
        if (bounds.second == null) {
            return false;
        }
        // Title, poster and the end callback all use the item present now, so a setPlaylist
        // during the countdown does not change which item opens.
        final PlayItem nextPlayItem = bounds.second;
        cancelHideAnimator();
        // With one value the animator runs from 0 to 500; AnimatorProgressListener copies each
        // value into progressBar.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(this.progressMax);
        valueAnimator.setDuration(TimeUnit.SECONDS.toMillis(this.skipSeconds));
        valueAnimator.addUpdateListener(new AnimatorProgressListener(this));
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled = false;

            @Override
            public final void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                // The next item opens only if the countdown was not cancelled and the activity is
                // not finishing; trigger 0 is reported here, and 1 from n().
                if (!cancelled && activity != null && !activity.isFinishing()) {
                    if (overlayListener != null) {
                        overlayListener.onFeedAction(nextPlayItem.feed, 0);
                    }
                    nextPlayItem.open(activity, fromStack);
                    panelView.setVisibility(View.GONE);
                    panelBackground.setVisibility(View.GONE);
                }
            }

            @Override
            public final void onAnimationCancel(Animator animator) {
                super.onAnimationCancel(animator);
                cancelled = true;
            }
        });
        hideAnimator = valueAnimator;
        hideAnimator.start();
        // Margins are applied after the panel is made visible because adjustControlMargins does
        // nothing while the panel is hidden.
        panelView.setVisibility(View.VISIBLE);
        panelBackground.setVisibility(View.VISIBLE);
        adjustControlMargins(fullscreen);
        bottomBar.setVisibility(View.VISIBLE);
        lockView.setVisibility(View.GONE);
        replayButton.setVisibility(View.VISIBLE);
        positionTextView.setVisibility(View.INVISIBLE);
        titleView.setText(nextPlayItem.feed.getName());
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The poster is requested at screen width by 0.6 of it, e.g. 1080 by 648 pixels.
        PosterLoader.loadImage(posterView, FeedTextUtils.getPosterUrl(nextPlayItem.feed.posterList(), screenWidth, (int) (screenWidth * 0.6F), true), ImageOptions.plainCircleOptions());
        return true;
    }

    public final void setPlaylist(PlaylistSource playlistSource) {
        boolean hasNext = false;
        // A null source leaves bounds and both buttons as they were; otherwise each button shows
        // only when its neighbour exists.
        if (playlistSource != null) {
            bounds = playlistSource.getBounds();
            exoControlView.setPreviousVisible(bounds.first != null);
            if (bounds.second != null) {
                hasNext = true;
            }
            exoControlView.setNextVisible(hasNext);
        }
    }

    @Override
    public final void l() {
        // Each navigation callback cancels the countdown first so the timer cannot open a second
        // item; l reports onPrevious and opens bounds.first.
        cancelHideAnimator();
        if (overlayListener != null) {
            overlayListener.onPrevious();
        }
        bounds.first.open(activity, fromStack);
    }

    @Override
    public final void m() {
        // m reports onNext and opens bounds.second.
        cancelHideAnimator();
        if (overlayListener != null) {
            overlayListener.onNext();
        }
        bounds.second.open(activity, fromStack);
    }

    @Override
    public final void n() {
        // n reports a feed action with trigger 1 for bounds.second before opening it.
        cancelHideAnimator();
        if (overlayListener != null) {
            overlayListener.onFeedAction(bounds.second.feed, 1);
        }
        bounds.second.open(activity, fromStack);
    }

    @Override
    public final void release() {
        super.release();
        // If the control view is marked ended, this clears the mark and sets play-when-ready; the
        // network monitor is unregistered after that.
        onPlaybackResumed();
        if (networkMonitor != null) {
            networkMonitor.unregister();
        }
    }

    @Override
    public final void updateLayout(boolean fullscreen, boolean isCrop) {
        super.updateLayout(fullscreen, isCrop);
        // Re-applies the skip-button sizes for the new mode after the parent layout.
        adjustControlMargins(fullscreen);
    }

    @Override
    public final void onNetworkChanged(Pair<Integer, Boolean> pair) {
        // A missing, ended or idle player is left alone. On a connection the controls are restored
        // only if locked, and playback starts only when the fragment is resumed and not paused by
        // the user; on a disconnection playback pauses and the lock overlay replaces the controls.
        // A state that is neither connected nor disconnected changes nothing.
        if (player != null && player.getPlaybackState() != Player.STATE_ENDED) {
            if (player.getPlaybackState() != Player.STATE_IDLE) {
                if (NetworkUtils.isConnected(App.applicationContext)) {
                    restoreRotation(false);
                } else {
                    if (NetworkUtils.isDisconnected(App.applicationContext)) {
                        rotationLocked = true;
                        player.setPlayWhenReady(false);
                        onControlsVisibility(false);
                        exoControlView.setPlayPauseEnabled(false);
                        bottomBar.setVisibility(View.GONE);
                        panelView.setVisibility(View.VISIBLE);
                        panelBackground.setVisibility(View.GONE);
                        lockView.setVisibility(View.VISIBLE);
                        customTimeBar.setVisibility(View.GONE);
                        defaultTimeBar.setVisibility(View.GONE);
                        positionTextView.setVisibility(View.GONE);
                        durationTextView.setVisibility(View.GONE);
                        replayButton.setVisibility(View.GONE);
                        progressTimeBar.setVisibility(View.GONE);
                        lockIcon.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    private void restoreRotation(boolean checkPlayerState) {
        // Does nothing unless the lock is showing. Playback and control visibility follow
        // checkPlayerState or the fragment's autoplay condition, so a user tap, which passes true,
        // always plays.
        if (rotationLocked) {
            rotationLocked = false;
            panelView.setVisibility(View.GONE);
            panelBackground.setVisibility(View.GONE);
            lockView.setVisibility(View.GONE);
            customTimeBar.setVisibility(View.VISIBLE);
            progressTimeBar.setVisibility(View.VISIBLE);
            defaultTimeBar.setVisibility(View.VISIBLE);
            positionTextView.setVisibility(View.VISIBLE);
            durationTextView.setVisibility(View.VISIBLE);
            replayButton.setVisibility(View.GONE);
            exoControlView.setPlayPauseEnabled(true);
            ExoPlayerFragmentBase fragment = exoFragment;
            boolean autoplay = fragment.resumed && !fragment.isPausedByUser();
            player.setPlayWhenReady(checkPlayerState || autoplay);
            onControlsVisibility(checkPlayerState || autoplay);
            ExoPlayerFragmentBase fragment2 = exoFragment;
            // lockIcon stays INVISIBLE, as the offline path left it, unless the setting config is
            // enabled.
            if (fragment2.settingConfig != null && fragment2.settingConfig.enabled) {
                lockIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * From the ended state it restarts the window, and it also restarts when exoControlView.ended is
     * set. In the idle state it only sets play-when-ready. Always returns true.
     */
    public final boolean onPlayClicked() {
        if (player.getPlaybackState() != Player.STATE_IDLE) {
            if (player.getPlaybackState() == Player.STATE_ENDED) {
                replayCurrent();
            } else if (exoControlView.ended) {
                replayCurrent();
            }
        }
        player.setPlayWhenReady(true);
        return true;
    }

    private void replayCurrent() {
        // C.TIME_UNSET seeks to the window's default position; onPlaybackResumed then clears the
        // ended mark.
        player.seekTo(player.getCurrentWindowIndex(), C.TIME_UNSET);
        onPlaybackResumed();
    }

    public final boolean onPauseClicked() {
        // Always returns true, like onPlayClicked.
        player.setPlayWhenReady(false);
        return true;
    }

    @Override
    protected final void onPlaybackResumed() {
        // Acts only when the control view is marked ended: it sets play-when-ready if needed and
        // clears the mark.
        if (exoControlView.ended) {
            if (!player.getPlayWhenReady()) {
                player.setPlayWhenReady(true);
            }
            exoControlView.clearEnded();
        }
    }

    private static void setViewSize(View view, int width, int height) {
        // Negative sizes and a null view are ignored, and only ConstraintLayout params are
        // changed; params of other types are left as they are.
        if (width < 0 || height < 0 || view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
            params.width = width;
            params.height = height;
        }
    }
}
