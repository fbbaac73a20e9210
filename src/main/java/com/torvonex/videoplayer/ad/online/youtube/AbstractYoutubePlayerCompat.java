/*
 * Hosts YouTube's player view in a fragment and reports each fullscreen change through a
 * FlagSource listener. onCreateView builds the player view, installs a YoutubePlayerCompatListener
 * over this fragment and starts initialization with this fragment as the callback.
 * onInitializationSuccess keeps the player, forwards fullscreen changes to the listener and loads
 * the id that the subclass's getVideoId returns. The player is released when the view is
 * destroyed.
 */
package com.torvonex.videoplayer.ad.online.youtube;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import unnamed.FlagSource;
import unnamed.YoutubePlayerCompatListener;

/**
 * Plays a video in YouTube's player; flag follows whether that player is fullscreen.
 */
public abstract class AbstractYoutubePlayerCompat extends Fragment implements YouTubePlayer.OnInitializedListener, FlagSource {
    /** Whether YouTube's player is fullscreen. */
    public boolean flag;
    /**
     * Set only by a successful initialization, so it stays null until then, which is why
     * onDestroyView checks it.
     */
    protected YouTubePlayer player;
    private FlagSource.Listener listener;

    /** The YouTube id of the video to play. */
    protected abstract String getVideoId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        YouTubePlayerView view = new YouTubePlayerView(getContext());
        setListener(new YoutubePlayerCompatListener(this));
        view.initialize(getString(com.torvonex.videoplayer.ad.R.string.youtube_key), this);
        return view;
    }

    @Override
    public void setListener(FlagSource.Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        this.player = player;
        // The listener field is read each time the callback fires, so a later setListener call
        // applies to the fullscreen changes that follow.
        player.setOnFullscreenListener(fullscreen -> {
            if (listener != null) listener.onFlagChanged(fullscreen);
        });
        player.loadVideo(getVideoId());
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (player != null) player.release();
    }
}
