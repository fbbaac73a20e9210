/*
 * Builds and shows a popup in one step. A Builder collects the anchor, text, colours, gravity and
 * listeners, and show() runs the constructor, which stacks a rounded text bubble and an optional
 * arrow glyph in a vertical column. The constructor then wraps the column in a PopupWindow and
 * displays it against the anchor. A tap may dismiss the bubble and then calls the click listener,
 * and every dismissal calls the dismiss listener.
 */
package com.torvonex.videoplayer.ad.utils;

import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text bubble in a popup window next to an anchor view (above it with gravity TOP, else below),
 * optionally with an arrow pointing at the anchor.
 */
public final class Tooltip {
    public interface OnClickListener {
        void onClick(Tooltip tooltip);
    }

    public interface OnDismissListener {
        void onDismiss();
    }

    public final PopupWindow popupWindow;

    Tooltip(final Builder builder) {
        LinearLayout content = new LinearLayout(builder.anchor.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(builder.anchor.getContext());
        textView.setText(builder.text);
        textView.setTextColor(builder.textColor);
        textView.setPadding(24, 16, 24, 16);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(builder.cornerRadius);
        textView.setBackground(background);
        content.addView(textView);
        if (builder.arrow) {
            TextView arrow = new TextView(builder.anchor.getContext());
            // With gravity TOP the bubble sits above the anchor, so the arrow is added after the
            // text at index 1 and points down. Otherwise it is added first at index 0 and points
            // up.
            arrow.setText(builder.gravity == Gravity.TOP ? "\u25BC" : "\u25B2");
            arrow.setTextColor(builder.backgroundColor);
            arrow.setGravity(Gravity.CENTER_HORIZONTAL);
            content.addView(arrow, builder.gravity == Gravity.TOP ? 1 : 0);
        }
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside touches close the popup only when it is both cancelable and outsideTouchable.
        // With the Builder defaults cancelable is false, so the popup is neither focusable nor
        // closed by outside touches.
        popupWindow.setOutsideTouchable(builder.cancelable && builder.outsideTouchable);
        popupWindow.setFocusable(builder.cancelable);
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal runs before the click listener, so with dismissOnClick set the
                // listener sees an already dismissed popup.
                if (builder.dismissOnClick) popupWindow.dismiss();
                if (builder.onClickListener != null) builder.onClickListener.onClick(Tooltip.this);
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (builder.onDismissListener != null) builder.onDismissListener.onDismiss();
            }
        });
        // Measured unconstrained because the popup has not laid the content out yet, and its
        // height is needed for the upward offset.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown places the popup below the anchor, so for TOP it shifts up by the
        // anchor's height plus the content's. For example, an anchor of 48 px and content of 80 px
        // give y = -128, which puts the bubble's bottom at the anchor's top.
        int y = builder.gravity == Gravity.TOP ? -(builder.anchor.getHeight() + content.getMeasuredHeight()) : 0;
        popupWindow.showAsDropDown(builder.anchor, 0, y);
    }

    public static final class Builder {
        final View anchor;
        boolean arrow;
        public boolean cancelable;
        public boolean dismissOnClick = true;
        public boolean outsideTouchable = true;
        public int backgroundColor = 0xFF333333;
        public int textColor = 0xFFFFFFFF;
        public float cornerRadius;
        public int gravity = Gravity.BOTTOM;
        public CharSequence text;
        public OnClickListener onClickListener;
        public OnDismissListener onDismissListener;

        public Builder(View anchor) {
            this.anchor = anchor;
        }

        public Builder withArrow() {
            arrow = true;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Tooltip show() {
            return new Tooltip(this);
        }
    }
}
