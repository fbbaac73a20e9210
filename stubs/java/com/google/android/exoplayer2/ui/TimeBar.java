/*
 * Stand-in for ExoPlayer's ui TimeBar (exoplayer-ui pulls AndroidX, which can't sit beside the
 * support library): the scrub listener the player's bars report to.
 */
package com.google.android.exoplayer2.ui;

public interface TimeBar {
    interface OnScrubListener {
        void onScrubStart(TimeBar timeBar, long position);

        void onScrubMove(TimeBar timeBar, long position);

        void onScrubStop(TimeBar timeBar, long position, boolean canceled);
    }
}
