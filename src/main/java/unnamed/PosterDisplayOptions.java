/*
 * Collects poster settings in public fields and two chainable setters, then passes them all to the
 * image loader's own DisplayImageOptions.Builder in a single build call. Fields left unset keep
 * Java defaults: image resources 0, with memory caching, disk caching and EXIF handling off.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * A builder of the image loader's display options (DisplayImageOptions) for posters drawn by a
 * displayer, such as a bordered one.
 */
public final class PosterDisplayOptions {

    public static class Builder {
        public int loadingImageRes;
        public int emptyImageRes;
        public int failImageRes;
        public boolean cacheInMemory;
        public boolean cacheOnDisk;
        public boolean considerExifParams;
        /**
         * These defaults let build work even if displayer and bitmapConfig are never called.
         */
        private BitmapDisplayer displayer = new SimpleBitmapDisplayer();
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        public Builder displayer(BitmapDisplayer displayer) {
            this.displayer = displayer;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            this.bitmapConfig = config;
            return this;
        }

        /**
         * Each call makes a new options object from the current fields, so the builder can be
         * changed and built again.
         */
        public DisplayImageOptions build() {
            return new DisplayImageOptions.Builder().showImageOnLoading(loadingImageRes)
                    .showImageForEmptyUri(emptyImageRes).showImageOnFail(failImageRes)
                    .cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk)
                    .considerExifParams(considerExifParams).displayer(displayer).bitmapConfig(bitmapConfig).build();
        }
    }
}
