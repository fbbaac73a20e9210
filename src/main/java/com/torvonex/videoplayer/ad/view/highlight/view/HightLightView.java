package com.torvonex.videoplayer.ad.view.highlight.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import unnamed.ShadowSpec;

/**
 * The overlay of a highlight guide: dims the anchor in the spec's colour, cuts each frame's shape
 * out with its painter and puts the frame's layout at the offsets its provider gave.
 */
public class HightLightView extends FrameLayout {
    public RectF bounds;
    private final int maskColor;
    private final List<ShadowSpec.BlurFrame> frames;
    private final Paint clear = new Paint();

    public HightLightView(Context context, ShadowSpec spec, int maskColor, List<ShadowSpec.BlurFrame> frames, RectF bounds) {
        super(context);
        this.maskColor = maskColor;
        this.frames = frames;
        this.bounds = bounds;
        clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        setWillNotDraw(false);
    }

    /** Adds each frame's layout where its offsets say. */
    public void show() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ShadowSpec.BlurFrame frame : frames) {
            View tip = inflater.inflate(frame.layoutRes, this, false);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) frame.offsets.horizontalOffset;
            params.topMargin = (int) frame.offsets.verticalOffset;
            // a bottom offset places the layout that far above the overlay's bottom edge
            if (frame.offsets.bottomOffset > 0) {
                params.gravity = Gravity.BOTTOM;
                params.bottomMargin = (int) frame.offsets.bottomOffset;
            }
            addView(tip, params);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        mask.eraseColor(maskColor);
        Bitmap holes = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        for (ShadowSpec.BlurFrame frame : frames) {
            frame.painter.drawShadow(holes, frame);
        }
        new Canvas(mask).drawBitmap(holes, 0, 0, clear);
        canvas.drawBitmap(mask, 0, 0, null);
        holes.recycle();
        mask.recycle();
    }
}
