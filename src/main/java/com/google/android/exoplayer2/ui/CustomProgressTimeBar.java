package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's thin progress bar: shows a position within a duration, and is never scrubbed.
 */
public class CustomProgressTimeBar extends DefaultTimeBar {
    public CustomProgressTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
