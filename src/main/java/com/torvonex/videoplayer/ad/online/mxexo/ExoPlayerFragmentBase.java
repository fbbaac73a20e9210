/*
 * Builds one player per view from the feed argument. A CodecSelector picks a PlayInfo from the
 * feed's list, and the player reads it through a data source factory over a shared playback disk
 * cache. Playback starts as soon as the view exists. The fragment is also the player's listener:
 * it records user pauses and the last error, and it gives the overlay from newOverlay a
 * PlaybackState view of the player, whose duration and position getters clamp negative values to
 * zero. A PlaybackCancelEvent posted in onViewCreated and a PlaybackResumeEvent posted in
 * onDestroyView bracket each view's playback on the bus.
 */
package com.torvonex.videoplayer.ad.online.mxexo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.torvonex.videoplayer.ad.R;

import org.greenrobot.eventbus.EventBus;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.PlayInfo;

import unnamed.CacheConfig;
import unnamed.CodecSelector;
import unnamed.DataSource;
import unnamed.DiskCache;
import unnamed.DualCachingDataSourceFactory;
import unnamed.ExoDataSource;
import unnamed.HttpSourceConfig;
import unnamed.FeedTextUtils;
import unnamed.ImageOptions;
import unnamed.LruDiskCache;
import unnamed.NextPanel;
import unnamed.PanelDismissListener;
import unnamed.PlayItem;
import unnamed.PreloadManager;
import unnamed.TrackOptionsClickListener;
import unnamed.PosterLoader;
import unnamed.PlaybackOverlay;
import unnamed.PlaybackProgressController;
import unnamed.PlaybackState;
import unnamed.PlaylistSource;
import unnamed.UpstreamFactory;

/**
 * Plays a feed: picks the stream the device decodes, reads it through the playback cache, and
 * drives the overlay (time bars, seeks, gestures, next-item countdown) from the player's state.
 */
public class ExoPlayerFragmentBase extends Fragment implements PlaybackState, Player.EventListener,
        PlaybackProgressController.PositionCallback, PlaybackOverlay.OverlayListener {
    /** Set once the player has reported a positive duration. */
    public boolean durationKnown;
    /**
     * True between onResume and onPause; only those two callbacks write it.
     */
    public boolean resumed;
    /** The player's settings panel; the lock icon comes back only where it is enabled. */
    public SettingConfig settingConfig;
    /**
     * Created in onViewCreated and released in onDestroyView; the PlaybackState getters below
     * dereference it, so they need onViewCreated to have run.
     */
    protected SimpleExoPlayer player;
    /**
     * The same instance is handed to TrackOptionsClickListener, so track picks there act on this
     * player's selector.
     */
    protected DefaultTrackSelector trackSelector;
    /**
     * setPlaylist casts this to PlaybackOverlay without a check, so a newOverlay override that
     * returns another controller must not be used with setPlaylist.
     */
    protected PlaybackProgressController overlay;
    protected Feed feed;
    /**
     * The stream CodecSelector chose from the feed's list; its URI is the player's only media
     * item.
     */
    protected PlayInfo playInfo;
    private FromStack fromStack;
    /**
     * Changed only by user-requested play/pause changes; a change for any other reason keeps the
     * last user value.
     */
    private boolean pausedByUser;
    /**
     * The last error the player reported; nothing here resets it to null.
     */
    private ExoPlaybackException error;
    private NextPanel nextPanel;
    /** Made and put on the bus with the playback cache. */
    static PreloadManager preloadManager;

    public static final class SettingConfig {
        public boolean enabled;
    }

    /**
     * Keys "feed" and "fromList" are the ones onViewCreated reads back.
     */
    public static ExoPlayerFragmentBase newInstance(Feed feed, FromStack fromStack) {
        return withArguments(new ExoPlayerFragmentBase(), feed, fromStack);
    }

    /**
     * Generic so that subclass factories get their own type back from the shared argument setup.
     */
    static <T extends ExoPlayerFragmentBase> T withArguments(T fragment, Feed feed, FromStack fromStack) {
        Bundle args = new Bundle();
        args.putSerializable("feed", feed);
        args.putSerializable("fromList", fromStack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(R.layout.fragment_exo_player, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments must have been set through withArguments; without them getArguments() is null
        // and this line throws.
        feed = (Feed) getArguments().getSerializable("feed");
        fromStack = (FromStack) getArguments().getSerializable("fromList");
        playInfo = new CodecSelector(feed.playInfoList()).selectPlayInfo();
        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        trackSelector = new DefaultTrackSelector(getContext(), trackSelectionFactory);
        player = new SimpleExoPlayer.Builder(getContext())
                .setMediaSourceFactory(new DefaultMediaSourceFactory(ExoDataSource.factory(playbackCache())))
                .setTrackSelector(trackSelector)
                .build();
        // The track tabs open the track lists; a pick shows the picked track's name.
        TrackOptionsClickListener trackOptions = new TrackOptionsClickListener(getContext(),
                name -> ((TextView) view.findViewById(R.id.track_name)).setText(name), player, trackSelector, trackSelectionFactory);
        trackOptions.tabAudio = view.findViewById(R.id.track_audio);
        trackOptions.tabVideo = view.findViewById(R.id.track_video);
        trackOptions.tabSubtitle = view.findViewById(R.id.track_subtitle);
        trackOptions.tabAudio.setOnClickListener(trackOptions);
        trackOptions.tabVideo.setOnClickListener(trackOptions);
        trackOptions.tabSubtitle.setOnClickListener(trackOptions);
        // overlay must be assigned before prepare(), because onPlaybackStateChanged dereferences
        // it on every state change.
        player.addListener(this);
        overlay = newOverlay();
        player.setMediaItem(MediaItem.fromUri(playInfo.getUri()));
        player.prepare();
        player.setPlayWhenReady(true);
        // The counterpart PlaybackResumeEvent is posted in onDestroyView.
        new PreloadManager.PlaybackCancelEvent().post();
        overlay.onControlsVisibility(true);
    }

    /**
     * The previous and next items, from the screen that holds the player.
     */
    public void setPlaylist(PlaylistSource playlist) {
        ((PlaybackOverlay) overlay).setPlaylist(playlist);
        // The pair's second is the next item; with no next item, no panel is built.
        final PlayItem next = playlist.getBounds().second;
        // getView() is null outside the view's lifetime; the panel is then skipped, not deferred.
        if (next != null && getView() != null) {
            nextPanel = new NextPanel(getActivity(), getView().findViewById(R.id.next_panel), new NextPanel.Listener() {
                @Override
                public void onImageClick(ImageView view) {
                    getView().findViewById(R.id.next_panel).setVisibility(View.VISIBLE);
                    ((TextView) getView().findViewById(R.id.next_title)).setText(next.feed.getName());
                    // Asks for a 320x180 poster from the next feed's poster list.
                    PosterLoader.loadImage((ImageView) getView().findViewById(R.id.thumb_view),
                            FeedTextUtils.getPosterUrl(next.feed.posterList(), 320, 180, true), ImageOptions.plainCircleOptions());
                }

                @Override
                public void onNextClick() {
                    next.open(getActivity(), fromStack);
                }

                @Override
                public void onHideClick() {
                    getView().findViewById(R.id.next_panel).setVisibility(View.GONE);
                }
            });
            // The left panel does the same as onNextClick: it opens the next item with this
            // fragment's FromStack.
            nextPanel.leftPanel.setOnClickListener(v -> nextPanel.listener.onNextClick());
            nextPanel.rightPanel.setOnClickListener(new PanelDismissListener(nextPanel));
            nextPanel.show();
        }
    }

    /** The overlay the player drives: a feed's counts down to the next item. */
    protected PlaybackProgressController newOverlay() {
        // This fragment fills every listener and state slot of the overlay; the seek thumbnails
        // come from the feed.
        return new PlaybackOverlay(getActivity(), this, this, this, feed.getSeekThumbImage(), this, fromStack);
    }

    private DataSource.Factory playbackCache() {
        // The cache is lazy and process-wide: the first fragment creates it with the application
        // context, because a static field keeps it beyond this fragment; later fragments reuse it.
        if (CacheConfig.playbackCache == null) {
            CacheConfig.playbackCache = new LruDiskCache(getContext().getApplicationContext(),
                    CacheConfig.getPlaybackCacheDir(getContext()), 0.1);
            // Preloads feed starts into the same cache, between playbacks.
            preloadManager = new PreloadManager(getContext().getApplicationContext(), CacheConfig.playbackCache);
            // Inside the null check, so the preload manager is created and registered on the bus
            // only once per process.
            EventBus.getDefault().register(preloadManager);
        }
        DiskCache cache = CacheConfig.playbackCache;
        // One cache instance fills all three cache arguments, in front of an HTTP upstream.
        return new DualCachingDataSourceFactory(new UpstreamFactory("exo", new HttpSourceConfig()), cache, cache, cache);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The overlay is released before the player it reads state from.
        overlay.release();
        player.release();
        new PreloadManager.PlaybackResumeEvent().post();
    }

    public boolean isPausedByUser() {
        return pausedByUser;
    }

    public PlayInfo getPlayInfo() {
        return playInfo;
    }

    /** The player's error, or null. */
    public ExoPlaybackException getError() {
        return error;
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        // Kept for getError, and the user also sees a short toast.
        this.error = error;
        Toast.makeText(getContext(), R.string.player_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        // Any state change, including ENDED, brings the controls back into view.
        overlay.onControlsVisibility(true);
        // The countdown to the next item starts when the video ends.
        if (state == Player.STATE_ENDED && overlay instanceof PlaybackOverlay) {
            ((PlaybackOverlay) overlay).onReachedEnd();
        }
    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        if (reason == Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST) {
            // Example: the user pauses, so playWhenReady is false and pausedByUser becomes true;
            // pressing play again sets it back to false.
            pausedByUser = !playWhenReady;
        }
    }

    @Override
    public void onPositionChanged(long position) {
    }

    @Override
    public void onFeedClick(Feed next) {
        Feed.open(getActivity(), null, null, next, null, fromStack, 0);
    }

    @Override
    public void onFeedAction(Feed next, int trigger) {
    }

    @Override
    public void onPrevious() {
    }

    @Override
    public void onNext() {
    }

    // PlaybackState: the player's state, in ms.

    @Override
    public long getDuration() {
        // When the duration is unknown, the player returns a negative value (C.TIME_UNSET), and
        // this reports it as 0.
        long duration = player.getDuration();
        return duration < 0 ? 0 : duration;
    }

    @Override
    public long getPosition() {
        // Clamped to 0 for display; getPositionRaw returns the unclamped value.
        return Math.max(0, player.getCurrentPosition());
    }

    @Override
    public long getPositionRaw() {
        return player.getCurrentPosition();
    }

    @Override
    public long getBufferedPosition() {
        return player.getBufferedPosition();
    }

    @Override
    public boolean isCurrentWindowLive() {
        return player.isCurrentWindowLive();
    }

    @Override
    public long getLiveOffset() {
        return player.getCurrentLiveOffset();
    }

    @Override
    public int getPlaybackState() {
        return player.getPlaybackState();
    }

    @Override
    public boolean getPlayWhenReady() {
        return player.getPlayWhenReady();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        player.setPlayWhenReady(playWhenReady);
    }

    @Override
    public PlaybackParameters getPlaybackParameters() {
        return player.getPlaybackParameters();
    }

    @Override
    public Timeline getCurrentTimeline() {
        return player.getCurrentTimeline();
    }

    @Override
    public int getCurrentWindowIndex() {
        return player.getCurrentWindowIndex();
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        player.seekTo(windowIndex, positionMs);
    }

    @Override
    public Object getManifest() {
        return player.getCurrentManifest();
    }
}
