package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's time bar under the player in the portrait layout: scrubbed like the default bar.
 */
public class CustomTimeBar extends DefaultTimeBar {
    public CustomTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
