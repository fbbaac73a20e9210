/*
 * Builds a row of a check box followed by a text label, with setText, getText and setChecked
 * passed through to those two children.
 */
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's checkable row of the track dialogs and tabs: a check box and a label.
 */
public class ExoCheckLayout extends LinearLayout {
    public final CheckBox checkBox;
    private final TextView label;

    public ExoCheckLayout(Context context) {
        this(context, null);
    }

    public ExoCheckLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkBox = new CheckBox(context);
        // The box is neither clickable nor focusable, so touching it does not toggle it, and its
        // state changes through setChecked.
        checkBox.setClickable(false);
        checkBox.setFocusable(false);
        label = new TextView(context);
        addView(checkBox);
        addView(label);
        // When inflated from XML, a resource id in android:text takes priority over the literal
        // value; a literal string has no resource id, so the default 0 selects the raw text.
        if (attrs != null) {
            CharSequence text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
            int textId = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "text", 0);
            label.setText(textId != 0 ? context.getText(textId) : text);
        }
    }

    public void setText(int resId) {
        label.setText(resId);
    }

    public void setText(CharSequence text) {
        label.setText(text);
    }

    public CharSequence getText() {
        return label.getText();
    }

    public void setChecked(boolean checked) {
        checkBox.setChecked(checked);
    }
}
