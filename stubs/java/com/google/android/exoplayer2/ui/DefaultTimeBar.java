/*
 * Stand-in for ExoPlayer's ui DefaultTimeBar (exoplayer-ui pulls AndroidX): a bar that draws the
 * buffered and played parts of the duration and, while seeking is enabled (b), turns a drag into
 * scrub events for the listeners in a.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.CopyOnWriteArraySet;

public class DefaultTimeBar extends View implements TimeBar {
    public final CopyOnWriteArraySet<TimeBar.OnScrubListener> a = new CopyOnWriteArraySet<>();
    public boolean b;
    private long position;
    private long bufferedPosition;
    private long duration;
    private boolean scrubbing;
    private final Paint paint = new Paint();

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPosition(long position) {
        this.position = position;
        invalidate();
    }

    public void setBufferedPosition(long bufferedPosition) {
        this.bufferedPosition = bufferedPosition;
        invalidate();
    }

    public void setDuration(long duration) {
        this.duration = duration;
        invalidate();
    }

    public long getPosition() {
        return position;
    }

    public long getDuration() {
        return duration;
    }

    private long positionAt(float x) {
        float fraction = getWidth() == 0 ? 0 : Math.max(0, Math.min(1, x / getWidth()));
        return (long) (fraction * Math.max(0, duration));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch anywhere on the view starts a scrub, and a down does not move the position,
        // where ExoPlayer's bar starts only inside its seek area and jumps there.
        if (!b || duration <= 0) {
            return false;
        }
        long at = positionAt(event.getX());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scrubbing = true;
                for (OnScrubListener listener : a) listener.onScrubStart(this, at);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (scrubbing) {
                    position = at;
                    for (OnScrubListener listener : a) listener.onScrubMove(this, at);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (scrubbing) {
                    scrubbing = false;
                    position = at;
                    boolean canceled = event.getActionMasked() == MotionEvent.ACTION_CANCEL;
                    for (OnScrubListener listener : a) listener.onScrubStop(this, at, canceled);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Draws only the track, buffered and played bars, with no scrubber handle or ad markers as
        // ExoPlayer's bar draws.
        int top = getHeight() / 2 - 2;
        int bottom = getHeight() / 2 + 2;
        paint.setColor(0x55FFFFFF);
        canvas.drawRect(0, top, getWidth(), bottom, paint);
        if (duration > 0) {
            paint.setColor(0x99FFFFFF);
            canvas.drawRect(0, top, getWidth() * Math.min(1f, (float) bufferedPosition / duration), bottom, paint);
            paint.setColor(0xFFE53935);
            canvas.drawRect(0, top, getWidth() * Math.min(1f, (float) position / duration), bottom, paint);
        }
    }
}
