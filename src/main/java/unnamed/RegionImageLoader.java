/*
 * Shows the tile of a grid-shaped preview image that matches a playback position. The constructor
 * creates a PreviewImageStream and calls openStream, which may start fetching the image. TileTask
 * turns the position into a tile index, takes the bitmap from bitmapCache or from decodeTile, and
 * posts the view updates to a Handler on the main looper. decodeTile reads the image bounds once,
 * builds a single BitmapRegionDecoder, and decodes just the tile's rectangle in RGB_565.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Future;

public final class RegionImageLoader {
    private Context context;
    BitmapRegionDecoder regionDecoder;
    InputStream stream;
    Future loadTask;
    /**
     * Milliseconds of playback covered by one tile; dividing a position by it gives the tile
     * index.
     */
    int intervalMs;
    Handler handler;
    /**
     * Holds up to 100 decoded tiles keyed by tile index, because LruCache counts entries when
     * sizeOf is not overridden.
     */
    volatile LruCache<Integer, Bitmap> bitmapCache;
    private int imageHeight;
    private int imageWidth;
    private int tileWidth;
    private int tileHeight;
    private int tilesPerRow;
    private int tileRows;
    private android.graphics.BitmapFactory.Options decodeOptions;
    TileListener listener;
    private PreviewImageStream source;

    public RegionImageLoader(Context context, String url, int tileInterval, int tileRows, int width, int height, int seconds) {
        super();

        this.tileRows = 2;
        this.tilesPerRow = 645;
        this.imageWidth = 0;
        this.imageHeight = 0;
        this.listener = new TileListener() {
        };

        this.context = context;
        this.bitmapCache = new LruCache(100);
        this.handler = new Handler(Looper.getMainLooper());
        this.tileWidth = width;
        this.tileHeight = height;
        this.intervalMs = seconds * 1000;
        this.tilesPerRow = tileInterval;
        this.tileRows = tileRows;
        this.source = new PreviewImageStream(url);
        // Starts the image download early when the image is not cached yet, so later tile requests
        // can find the file.
        this.source.openStream();
    }

    /**
     * Tile Listener
     */
    public interface TileListener {
    }

    public final class TileTask implements Runnable {
        private ImageView imageView;
        private TextView textView;
        private long position;

        /**
         * Loads the tile for the given playback position into the views.
         */
        public TileTask(ImageView imageView, TextView textView, long position) {
            super();
            this.position = position;
            this.imageView = imageView;
            this.textView = textView;
        }

        @Override
        public final void run() {
            final RegionImageLoader loader = RegionImageLoader.this;
            // Example: with intervalMs 5000 and position 117000, the tile index is 23.
            int matrixIndex = (int) this.position / loader.intervalMs;
            Bitmap image = loader.bitmapCache.get(matrixIndex);
            if (image == null) {
                image = loader.decodeTile(matrixIndex);
                if (image != null && (!image.isRecycled())) {
                    if ((image != null) && (!image.isRecycled())) {
                        loader.bitmapCache.put(matrixIndex, image);
                    }
                }
            }

            // With no usable tile, for example while openStream still returns null, both views are
            // hidden.
            if(image == null || image.isRecycled()) {
                final ImageView imageView = this.imageView;
                final TextView textView = this.textView;
                if (RegionImageLoader.this.handler != null) {
                    RegionImageLoader.this.handler.post(new Runnable() {
                        public final void run() {
                            textView.setVisibility(View.GONE);
                            imageView.setVisibility(View.GONE);
                        }
                    });
                }
            }
            else {
                final Bitmap img = image;
                final ImageView imageView = this.imageView;
                final TextView textView = this.textView;

                if (RegionImageLoader.this.handler != null) {
                    RegionImageLoader.this.handler.post(new Runnable() {
                        public final void run() {
                            // The views are changed only inside this posted Runnable on the main
                            // looper, and the bitmap is checked again there before it is shown.
                            if((img != null) && (img.isRecycled() == false)) {
                                if (textView.getVisibility() == View.GONE) {
                                    textView.setVisibility(View.VISIBLE);
                                }

                                if (imageView.getVisibility() == View.GONE) {
                                    imageView.setVisibility(View.VISIBLE);
                                }
                                imageView.setImageBitmap(img);
                            }
                        }
                    });
                }
            }

        }
    }

    final Bitmap decodeTile(int index) {
        Bitmap bitmap = null;
        // stream stays non-null after this block, so the bounds are read at most once per loader.
        // Until openStream returns a stream, each call returns null.
        if (this.stream == null) {
            this.stream = this.source.openStream();
            if (this.stream == null) {
                return bitmap;
            }

            BitmapFactory.Options option = new BitmapFactory.Options();
            // inJustDecodeBounds fills outWidth and outHeight without allocating pixels.
            option.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(this.stream, null, option);
            this.imageWidth = option.outWidth;
            this.imageHeight = option.outHeight;

            try {
                this.stream.close();
            } catch (IOException e) {
                ErrorReporter.report(e);
            }
        }

        try {
            // The region decoder is built once from a freshly opened stream. If building it
            // throws, it stays null and the next call tries again.
            if (this.regionDecoder == null) {
                this.stream = this.source.openStream();
                this.regionDecoder = BitmapRegionDecoder.newInstance(this.stream, false);
                this.decodeOptions = new BitmapFactory.Options();
                // RGB_565 uses 2 bytes per pixel, half of ARGB_8888, and has no alpha.
                this.decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            }

            BitmapRegionDecoder decoder = this.regionDecoder;
            // Tiles run row by row: the row is index / tilesPerRow and the column is index %
            // tilesPerRow. With tilesPerRow 10, a 160x90 tile and index 23, that gives row 2,
            // column 3 and a region with left 480, top 180, right 640, bottom 270.
            int x = index / this.tilesPerRow;
            int y = index % this.tilesPerRow * this.tileWidth;
            x = x * this.tileHeight;
            Rect region = new Rect(y, x, y + this.tileWidth, x + this.tileHeight);
            bitmap = decoder.decodeRegion(region, this.decodeOptions);
        }
        catch (Exception e) {
            // An Exception gives a null tile, while other Throwables such as Errors are rethrown
            // after the stream is closed.
            try {
                this.stream.close();
            } catch (IOException e2) {
                ErrorReporter.report(e2);
            }

            return bitmap;

        }
        catch (Throwable e) {
            try {
                this.stream.close();
            } catch (IOException e2) {
                ErrorReporter.report(e2);
            }

            throw e;

        }

        try {
            // The stream is closed after every decode attempt, whether it succeeded or failed.
            this.stream.close();
        } catch (IOException e) {
            ErrorReporter.report(e);
        }
        return bitmap;
    }
}
