/*
 * Stand-in for ExoPlayer's ui PlayerControlView (exoplayer-ui pulls AndroidX): the controls layer
 * of the player, with the callbacks for previous (l), next (m) and skip to next (n), and a(boolean)
 * for the fullscreen layout.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PlayerControlView extends FrameLayout {
    public interface b {
        void l();

        void m();

        void n();
    }

    protected boolean fullscreen;

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }
}
