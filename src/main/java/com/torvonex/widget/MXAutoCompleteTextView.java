package com.torvonex.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.util.AttributeSet;

/**
 * The AutoCompleteTextView the app's activities inflate for the plain tag.
 */
public class MXAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    public MXAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
