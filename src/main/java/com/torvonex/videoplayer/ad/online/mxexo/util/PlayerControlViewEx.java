package com.torvonex.videoplayer.ad.online.mxexo.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.exoplayer2.ui.PlayerControlView;
import com.torvonex.videoplayer.ad.R;

/**
 * The online player's controls: play and pause go to the control click listener, previous, next
 * and skip-to-next (in the next-item panel) to the player control listener. ended is set while
 * the video has ended (showEnded()) until playback resumes (clearEnded()): play then starts it
 * again.
 */
public class PlayerControlViewEx extends PlayerControlView implements View.OnClickListener {
    public interface ControlClickListener {
        boolean onPlayClicked();

        boolean onPauseClicked();
    }

    public boolean ended;
    private ControlClickListener controlClickListener;
    private PlayerControlView.b playerControlListener;
    private View playButton;
    private View pauseButton;
    private View previousButton;
    private View nextButton;

    public PlayerControlViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        playButton = findViewById(R.id.exo_play);
        pauseButton = findViewById(R.id.exo_pause);
        previousButton = findViewById(R.id.exo_prev);
        nextButton = findViewById(R.id.exo_next);
        playButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        findViewById(R.id.exo_skip_right).setOnClickListener(this);
    }

    public void setControlClickListener(ControlClickListener listener) {
        controlClickListener = listener;
    }

    public void setPlayerControlListener(PlayerControlView.b listener) {
        playerControlListener = listener;
    }

    /** Whether there is a previous item. */
    public void setPreviousVisible(boolean enabled) {
        previousButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    /** Whether there is a next item. */
    public void setNextVisible(boolean enabled) {
        nextButton.setVisibility(enabled ? VISIBLE : GONE);
    }

    /** Whether play and pause can be used. */
    public void setPlayPauseEnabled(boolean enabled) {
        playButton.setEnabled(enabled);
        pauseButton.setEnabled(enabled);
    }

    /** The video ended. */
    public void showEnded() {
        ended = true;
        showPlaying(false);
    }

    /** Playback resumed after the end. */
    public void clearEnded() {
        ended = false;
        showPlaying(true);
    }

    private void showPlaying(boolean playing) {
        playButton.setVisibility(playing ? GONE : VISIBLE);
        pauseButton.setVisibility(playing ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.exo_play && controlClickListener != null && controlClickListener.onPlayClicked()) {
            showPlaying(true);
        } else if (id == R.id.exo_pause && controlClickListener != null && controlClickListener.onPauseClicked()) {
            showPlaying(false);
        } else if (playerControlListener == null) {
            return;
        } else if (id == R.id.exo_prev) {
            playerControlListener.l();
        } else if (id == R.id.exo_next) {
            playerControlListener.m();
        } else if (id == R.id.exo_skip_right) {
            playerControlListener.n();
        }
    }
}
