package com.torvonex.videoplayer.ad.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

import unnamed.ExpandClickListener;

/**
 * A detail page's expandable description: the text, with the views a card adds below it; a tap
 * expands or collapses it. Holds the resource it describes for tracking, and binds texts that hide
 * when empty.
 */
public class ExpandView extends ExpandTextView {
    public OnlineResource resource;

    public ExpandView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new ExpandClickListener(this));
    }

    public void setTrackResource(OnlineResource resource) {
        this.resource = resource;
    }

    /** Shows the text, or hides the view when there is none. */
    public static void bindText(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /** Shows "label value", or hides the view when there is no value. */
    public static void bindLabeledText(TextView view, String label, String value) {
        bindText(view, TextUtils.isEmpty(value) ? value : label + " " + value);
    }

    public static void bindDescription(ExpandView view, String text) {
        view.setText(text);
    }
}
