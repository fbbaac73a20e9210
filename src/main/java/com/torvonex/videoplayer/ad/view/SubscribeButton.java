/*
 * Overlays a centred progress bar on a full-size label inside a frame. setSubscribeState switches
 * the selection, background colour and label together, and the loading methods swap which of the
 * two children shows. A new button starts unsubscribed and not loading.
 */
package com.torvonex.videoplayer.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;

/**
 * The subscribe toggle of a subscribe row: "Subscribe" on blue or "Subscribed" (selected) on grey,
 * and a spinner in place of the text while a request runs.
 */
public class SubscribeButton extends FrameLayout {
    private final TextView text;
    private final ProgressBar progress;

    public SubscribeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(0xFFFFFFFF);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Sets a known starting state, so the label has text and the background a colour before
        // any state is bound.
        setSubscribeState(false);
        hideLoading();
    }

    public void setSubscribeState(boolean subscribed) {
        setSelected(subscribed);
        setBackgroundResource(subscribed ? R.color.subscribed_button : R.color.subscribe_button);
        text.setText(subscribed ? R.string.subscribed : R.string.subscribe);
    }

    public void showLoading() {
        progress.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the label's space, so the button does not resize while
        // the spinner shows.
        text.setVisibility(INVISIBLE);
    }

    public void hideLoading() {
        progress.setVisibility(GONE);
        text.setVisibility(VISIBLE);
    }

    /**
     * startProgress and stopProgress only forward to showLoading and hideLoading.
     */
    public void startProgress() {
        showLoading();
    }

    public void stopProgress() {
        hideLoading();
    }
}
