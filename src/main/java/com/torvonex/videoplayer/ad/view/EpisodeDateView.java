package com.torvonex.videoplayer.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row: an episode's season and number, a separator and its publish date; the card that holds
 * it fills and shows or hides each part.
 */
public class EpisodeDateView extends LinearLayout {
    public final Context context;
    public final TextView seasonEpisodeView;
    public final TextView separatorView;
    public final TextView publishTimeView;

    public EpisodeDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        seasonEpisodeView = new TextView(context);
        separatorView = new TextView(context);
        separatorView.setText(" | ");
        publishTimeView = new TextView(context);
        addView(seasonEpisodeView);
        addView(separatorView);
        addView(publishTimeView);
    }
}
