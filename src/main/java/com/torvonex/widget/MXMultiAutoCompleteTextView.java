package com.torvonex.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatMultiAutoCompleteTextView;
import android.util.AttributeSet;

/**
 * The MultiAutoCompleteTextView the app's activities inflate for the plain tag.
 */
public class MXMultiAutoCompleteTextView extends AppCompatMultiAutoCompleteTextView {

    public MXMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
