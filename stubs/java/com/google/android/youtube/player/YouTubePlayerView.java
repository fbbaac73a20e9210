/*
 * Stand-in for the YouTube Android Player API's player view (the SDK and its service can't be
 * had): it starts a player at once on the main thread, which shows the id of the video it loads,
 * plays nothing, and reports fullscreen changes to its listener. A key without a value fails.
 */
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private final TextView label;

    public YouTubePlayerView(Context context) {
        super(context);
        label = new TextView(context);
        label.setTextColor(0xFFFFFFFF);
        addView(label);
    }

    public void initialize(final String developerKey, final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(developerKey)) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_APPLICATION_SIGNATURE);
            } else {
                listener.onInitializationSuccess(this, new Player(), false);
            }
        });
    }

    /** The video this view's player loaded, or "". */
    public CharSequence getLoadedVideo() {
        return label.getText();
    }

    private final class Player implements YouTubePlayer {
        private OnFullscreenListener fullscreenListener;
        private boolean fullscreen;

        @Override
        public void loadVideo(String videoId) {
            label.setText(videoId);
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            if (this.fullscreen != fullscreen) {
                this.fullscreen = fullscreen;
                if (fullscreenListener != null) fullscreenListener.onFullscreen(fullscreen);
            }
        }

        @Override
        public void setOnFullscreenListener(OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void release() {
            label.setText("");
        }
    }
}
