/*
 * Turns raw thumbnails into shaped bitmaps: the source image is scaled into a centered frame on a
 * canvas, a duration label with a black backing box is drawn in the frame's bottom-right corner,
 * and an optional layer is painted on top. Canvas size and frame position are fixed in the
 * constructor from the config and the layer's size. ThumbTask runs in two passes: the first draws
 * the thumbnail and stores a ThumbDrawable in the shared thumb cache, and the second reposts
 * itself to callbackHandler and calls the callback there. drawThumb is synchronized because it
 * reuses one TextPaint and one Rect across calls.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextPaint;

import com.torvonex.media.directory.MediaFile;
import com.torvonex.videoplayer.App;
import com.torvonex.videoplayer.L;

/**
 * Adds duration text to image thumbnail and overlays a layer image.
 */
public final class ThumbShaper {

    public static String logTag = "MX.ThumbShaper";

    // control
    public final Handler callbackHandler;
    public HandlerThread thread;
    public Handler workerHandler;

    // user-defined configuration
    private final ThumbConfig config;

    // calculatable configuration - usually will get from thumb layer
    private final int canvasWidth;
    private final int canvasHeight;
    private final Rect frameRect;

    // utilities
    private final Paint blackPaint;
    private final TextPaint textPaint;
    private final Rect textBounds = new Rect();

    public ThumbShaper(ThumbConfig config, Handler callbackHandler) {
        this.callbackHandler = callbackHandler;
        this.config = config;

        // The canvas is at least as large as both the configured thumbnail and the layer, so
        // neither is clipped.
        canvasWidth = Math.max(config.width, config.layer != null? config.layer.getWidth(): 0);
        canvasHeight = Math.max(config.height, config.layer != null? config.layer.getHeight(): 0);
        frameRect = new Rect();
        // The frame is centered: width 100 with a layer 120 wide gives a canvas of 120 and a frame
        // from 10 to 110.
        frameRect.left = (canvasWidth - config.width) / 2;
        frameRect.right = frameRect.left + config.width;
        frameRect.top = (canvasHeight - config.height) / 2;
        frameRect.bottom = frameRect.top + config.height;

        textPaint = new TextPaint();
        textPaint.setTextSize(13 * ConfigurationHelper.density);
        textPaint.setColor(Color.LTGRAY);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(config.typeface);

        blackPaint = new Paint();
        blackPaint.setColor(Color.BLACK);

        // A drawable layer is stretched to the whole canvas, while a bitmap layer is drawn at its
        // own size from the origin.
        if (config.layer instanceof DrawableLayer) {
            ((DrawableLayer) config.layer).drawable.setBounds(0, 0, canvasWidth, canvasHeight);
        }
    }

    /**
     * Posted with the same instance for both passes, with state choosing which pass runs.
     */
    public final class ThumbTask implements Runnable {
        final Bitmap bitmap;
        final String name;

        final ThumbCallback callback;
        int state;  // 1: ready, 2: done

        final Uri uri;
        final MediaFile mediaFile;

        public ThumbTask(Bitmap bitmap, String name,
                         ThumbCallback callback, Uri uri, MediaFile mediaFile) {
            this.bitmap = bitmap;
            this.name = name;
            this.callback = callback;
            state = 1;
            this.uri = uri;
            this.mediaFile = mediaFile;
        }

        @Override
        public final void run() {
            // The first pass does the drawing and caching; hasThumb and hasDuration record whether
            // an image and a duration text were supplied.
            if (state == 1) {
                Bitmap thumb = drawThumb(bitmap, name);
                L.thumbCache.put(uri, new ThumbDrawable(App.context.getResources(),
                    thumb, bitmap, bitmap != null, name != null), mediaFile);
                state = 2;
                // Posting with ThumbShaper.this as token lets pending callbacks be removed in one
                // call by that token; a time of 0 is already past, so it runs as soon as the
                // handler is free.
                callbackHandler.postAtTime(this, ThumbShaper.this, 0L);
            } else {
                callback.onDone();
            }
        }
    }

    public interface ThumbCallback {
        void onDone();
    }

    public static final class ThumbConfig {
        public int width, height;
        public ThumbLayer layer;
        public int marginRight, marginBottom;
        public int padLeft, padTop;
        public Typeface typeface;
    }

    /**
     * A layer drawn over the shaped thumbnail.
     */
    public interface ThumbLayer {
        int getWidth();

        int getHeight();

        void draw(Canvas canvas);
    }

    public static final class DrawableLayer implements ThumbLayer {
        public Drawable drawable;

        public DrawableLayer() {}

        @Override
        public int getWidth() {
            // Size comes from the drawable's intrinsic size, which may be -1 for drawables without
            // one; the canvas then falls back to the config size.
            return drawable.getIntrinsicWidth();
        }

        @Override
        public int getHeight() {
            return drawable.getIntrinsicHeight();
        }

        @Override
        public void draw(Canvas canvas) {
            drawable.draw(canvas);
        }
    }

    public static final class BitmapLayer implements ThumbLayer {
        public Bitmap overlay, bitmap;
        public Paint paint;

        public BitmapLayer() {}

        @Override
        public int getWidth() {
            return bitmap.getWidth();
        }

        @Override
        public int getHeight() {
            return bitmap.getHeight();
        }

        @Override
        public void draw(Canvas canvas) {
            // The layer bitmap is drawn with the given paint, then the overlay is drawn over it
            // unpainted.
            canvas.drawBitmap(bitmap, 0, 0, paint);
            canvas.drawBitmap(overlay, 0, 0, null);
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap of canvas size; the source thumbnail is not modified.
     */
    public synchronized Bitmap drawThumb(Bitmap thumb, String duration) {
        Bitmap ret = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);
        
        // The thumbnail is scaled to fill the frame; with no thumbnail the whole canvas is filled
        // black.
        if (thumb != null) {
            canvas.drawBitmap(thumb, null, frameRect, null);
        } else {
            canvas.drawColor(Color.BLACK, PorterDuff.Mode.SRC);
        }
        
        if (duration != null) {
            // Text bounds are measured relative to the baseline origin, so top is usually
            // negative.
            textPaint.getTextBounds(duration, 0, duration.length(), textBounds);
            final int x0 = textBounds.left;
            final int y0 = textBounds.top;
            // (x, y) is the label's top-left corner: with frame right 110, text width 40 and
            // marginRight 5, x is 65.
            final int x = frameRect.right - textBounds.width() - config.marginRight;
            final int y = frameRect.bottom - textBounds.height() - config.marginBottom;
            // The backing box starts padLeft and padTop before the text and runs to the frame's
            // bottom-right corner, so it also covers the margins.
            textBounds.left = x - config.padLeft;
            textBounds.top = y - config.padTop;
            textBounds.right = frameRect.right;
            textBounds.bottom = frameRect.bottom;
            canvas.drawRect(textBounds, blackPaint);
            // Subtracting the measured offsets puts the text's visible top-left exactly at (x, y).
            canvas.drawText(duration, x - x0, y - y0, textPaint);
        }

        // The layer is drawn last, so it covers both the thumbnail and the label.
        if (config.layer != null) {
            config.layer.draw(canvas);
        }

        return ret;
    }
}
