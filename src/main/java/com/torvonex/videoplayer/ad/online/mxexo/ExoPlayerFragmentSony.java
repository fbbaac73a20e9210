/*
 * Extends the base player in two ways. It logs the format and span of each downstream load to a
 * FormatEventLogger for the feed's session, and it exposes volume and speed through PlayerControls
 * to an ExoPlayerLoader. After a playback state change it posts a FragmentRunnable to the view,
 * but only while pendingTask is null. onPendingTaskRun then copies player.isPlaying() into the
 * volatile playing flag.
 */
package com.torvonex.videoplayer.ad.online.mxexo;

import android.os.Bundle;
import android.view.View;

import com.google.android.exoplayer2.analytics.AnalyticsListener;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;

import unnamed.Analytics;
import unnamed.BaseEventLogger;
import unnamed.ExoPlayerLoader;
import unnamed.FormatEventLogger;
import unnamed.FragmentRunnable;
import unnamed.LoggingSession;
import unnamed.PlayerController;
import unnamed.PlayerControls;

/**
 * The player form that keeps the format statistics of what plays (FormatEventLogger) and offers
 * them, with the player's state, to the partner's playback analytics (ExoPlayerLoader). The
 * playing flag is refreshed by one pending task after each state change.
 */
public class ExoPlayerFragmentSony extends ExoPlayerFragmentBase implements PlayerControls {
    /**
     * Volatile so that other threads reading it see the last value written by onPendingTaskRun.
     */
    public volatile boolean playing;
    /**
     * Non-null once posted; while it stays set, later state changes post nothing.
     */
    public Runnable pendingTask;
    private BaseEventLogger eventLogger;
    private PlayerController controller;

    public static ExoPlayerFragmentSony newInstance(Feed feed, FromStack fromStack) {
        return withArguments(new ExoPlayerFragmentSony(), feed, fromStack);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The session is keyed on the feed id and the time the view was created; events go out
        // through Analytics::send.
        eventLogger = new FormatEventLogger(new LoggingSession(feed.getId(), System.currentTimeMillis()), Analytics::send);
        controller = new ExoPlayerLoader(this, this);
        player.addAnalyticsListener(new AnalyticsListener() {
            @Override
            public void onDownstreamFormatChanged(EventTime eventTime, MediaLoadData data) {
                // The span is the end minus the start of the loaded media, e.g. 4000 − 0 = 4000 ms
                // for a chunk that covers 0 to 4 s.
                eventLogger.onTrackFormat(data.trackFormat, data.mediaEndTimeMs - data.mediaStartTimeMs);
            }
        });
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        super.onPlaybackStateChanged(state);
        // Without a view there is nothing to post to, and pendingTask stays null for a later state
        // change.
        if (pendingTask == null && getView() != null) {
            pendingTask = new FragmentRunnable(this);
            getView().post(pendingTask);
        }
    }

    public void onPendingTaskRun() {
        playing = player.isPlaying();
    }

    public BaseEventLogger getEventLogger() {
        return eventLogger;
    }

    /** The player as the partner's analytics reads it. */
    public PlayerController getPlayerController() {
        return controller;
    }

    @Override
    public float getVolume() {
        return player.getVolume();
    }

    @Override
    public float getSpeed() {
        // 1.0 is normal speed.
        return player.getPlaybackParameters().speed;
    }
}
