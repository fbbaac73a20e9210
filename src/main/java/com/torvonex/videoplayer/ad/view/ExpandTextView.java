/*
 * Wraps an inflated TextView in a vertical LinearLayout that animates between a collapsed height
 * of a set number of lines and the full text height. The first visible measure records the full
 * content height and the collapsed height. After layout it also records the gap between the
 * container and text heights. expand and collapse then animate the container's layout height
 * between those values. Touches are intercepted while an animation runs, so children see none of
 * them. Because the heights are captured only once, text or line-limit changes after the first
 * visible measure do not update them.
 */
package com.torvonex.videoplayer.ad.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;

import unnamed.AppResources;

/**
 * a View that show textview expand / collapse
 */
public class ExpandTextView extends LinearLayout {

    private TextView textView;

    private boolean firstMeasure = true;

    /**
     * Set on the first visible measure: true when the unlimited text needs more lines than
     * collapsedLines.
     */
    boolean overflowing;

    /**
     * Flipped by every call to expand and collapse rather than checked against the current state,
     * so the two calls must alternate to keep it accurate.
     */
    public boolean collapsed = true;

    /**
     * Target height for collapse, taken from the first visible measure.
     */
    private int collapsedHeight;

    /**
     * Full text height plus the TextView's compound paddings, used to compute the expanded target.
     */
    private int contentHeight;

    private final int animDuration;

    private final float animScale;

    private int collapsedLines;

    private boolean animating;

    /**
     * Container height minus TextView height, read after the first layout; it is subtracted from
     * each animated height so the TextView's max height tracks the container.
     */
    private int textHeightOffset;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.expand_text_view, this);
        this.textView = findViewById(R.id.expandable_text);

        // Indices 2, 1 and 0 of the styleable give the collapsed line count, the duration in
        // milliseconds and the scale, with defaults of 2, 100 and 0.7.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.ExpandTextView);
        collapsedLines = typedArray.getInt(2, 2);
        animDuration = typedArray.getInt(1, 100);
        animScale = typedArray.getFloat(0, 0.7f);
        typedArray.recycle();
        // Set last; the setOrientation override below throws on HORIZONTAL.
        setOrientation(VERTICAL);
    }

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * On the first measure while visible, measures the full text once to find
     * whether it overflows the collapsed line count and records the heights.
     */
    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (firstMeasure && getVisibility() != View.GONE) {
            firstMeasure = false;
            // Lifting the line limit first makes this measure report the text's true line count.
            textView.setMaxLines(Integer.MAX_VALUE);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // there is no need to expand or collapse since number of lines available is less than max number of collapsed lines.
            if (textView.getLineCount() <= collapsedLines) {
                overflowing = false;
                collapsedHeight = getMeasuredHeight();
            } else {
                overflowing = true;
            }
            int contentHeightWithPadding;
            final TextView v = this.textView;
            // With no text Layout yet, content height falls back to 0; otherwise
            // getLineTop(lineCount) is the bottom of the last line, which is the whole text
            // height.
            if (v.getLayout() == null) {
                contentHeightWithPadding = 0;
            } else {
                int lastLineNumber = v.getLineCount();
                contentHeightWithPadding = v.getLayout().getLineTop(lastLineNumber) +
                        v.getCompoundPaddingTop() +
                        v.getCompoundPaddingBottom();
            }
            this.contentHeight = contentHeightWithPadding;
            // Only a collapsed view is re-limited and remeasured, so that its reported size is the
            // collapsed one.
            if (collapsed) {
                this.textView.setMaxLines(collapsedLines);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (collapsed) {
                // Posted because heights are 0 until layout has run, so the offset is read after
                // that.
                this.textView.post(new Runnable() {
                    @Override public void run() {
                        textHeightOffset = getHeight() - textView.getHeight();
                    }
                });
                // Overrides the value set above for a short text, so a collapsed view always
                // records its limited height.
                collapsedHeight = getMeasuredHeight();
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * collapsedLines is only read during the first visible measure, so calling this later leaves
     * an already measured view unchanged.
     */
    public void setMaxLines(int maxLines) {
        this.collapsedLines = maxLines;
    }

    public final void expand() {
        collapsed = !collapsed;
        final int textHeight = this.textView.getHeight();
        int collapsedH = this.getHeight();
        // Adds the text height still hidden: for example, a container of 120 with text of 80 and
        // content of 200 animates from 120 to 240.
        int totalHeight = this.getHeight() + this.contentHeight - textHeight;
        animateHeight(this, collapsedH, totalHeight, animDuration);
    }

    public final void collapse() {
        collapsed = !collapsed;
        int collapsedH = this.getHeight();
        int currentH = collapsedH;
        // Returns to the height recorded on the first measure, whatever the current height is.
        int initialH = this.collapsedHeight;
        animateHeight(this, currentH, initialH, animDuration);
    }

    public void setText(CharSequence charSequence) {
        textView.setText(charSequence);
    }

    public CharSequence getText() {
        final TextView v = this.textView;
        return v == null ? "" : v.getText();
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        // True while an animation runs, so touches go to this layout instead of its children.
        return animating;
    }

    @Override public void setOrientation(int orientation) {
        if (orientation == LinearLayout.HORIZONTAL) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * 动画
     */
    private void animateHeight(final View view, int from, int to, final int duration) {
        // On each frame the TextView's max height and the container's layout height are both set,
        // then layout is requested; the view must already have layout params for this to work.
        final ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override public void onAnimationUpdate(ValueAnimator animation) {
                int res = (Integer) animation.getAnimatedValue();
                textView.setMaxHeight(res - textHeightOffset);
                view.getLayoutParams().height = res;
                view.requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }

            @Override public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
                // Clears the animating flag so onInterceptTouchEvent lets touches through again.
                animator.cancel();
            }
        });
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1.0f, animScale, 1.0f);
        scaleAnimator.setDuration(duration);
        AnimatorSet set = new AnimatorSet();
        set.play(animator).with(scaleAnimator);
        set.start();
    }
}
