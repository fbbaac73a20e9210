/*
 * Builds image-loading options in two ways. ImageOptionsBuilder wraps its result in this holder
 * and can add a fade-in. Builder returns the library's options object directly and can apply EXIF
 * orientation. Both are used by setting public fields and then calling build, and each build call
 * produces a new options object.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Image loading options (Universal-Image-Loader's DisplayImageOptions), built from the builder's
 * fields.
 */
public final class ImageOptionsHolder {
    public final DisplayImageOptions options;

    /**
     * Package-private, so code outside this package gets a holder only through
     * ImageOptionsBuilder.build.
     */
    ImageOptionsHolder(DisplayImageOptions options) {
        this.options = options;
    }

    public static final class ImageOptionsBuilder {
        public boolean cacheInMemory;
        public boolean cacheOnDisk;
        public boolean resetViewBeforeLoading;
        public int loadingResId;
        public int emptyUriResId;
        public int failResId;
        public int loadingRes;
        public int emptyRes;
        public int failureRes;
        public boolean fadeIn;
        /**
         * Stays ARGB_8888 unless bitmapConfig is called before build.
         */
        private Bitmap.Config config = Bitmap.Config.ARGB_8888;

        public ImageOptionsBuilder bitmapConfig(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        /**
         * For each image, the first id is used unless it is 0, in which case the second field is
         * used. For example, loadingResId 0 with loadingRes 7 shows 7. If both are 0, 0 is passed
         * on.
         */
        public ImageOptionsHolder build() {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk)
                    .resetViewBeforeLoading(resetViewBeforeLoading).showImageOnLoading(loadingResId != 0 ? loadingResId : loadingRes)
                    .showImageForEmptyUri(emptyUriResId != 0 ? emptyUriResId : emptyRes).showImageOnFail(failResId != 0 ? failResId : failureRes).bitmapConfig(config);
            // The fade-in lasts 300 ms. Without fadeIn the library's default displayer is kept.
            if (fadeIn) builder.displayer(new FadeInBitmapDisplayer(300));
            return new ImageOptionsHolder(builder.build());
        }
    }

    /** Loading, empty-URI and failure images, caching and EXIF orientation. */
    public static class Builder {
        public int imageOnLoading;
        public int imageForEmptyUri;
        public int imageOnFail;
        public boolean cacheInMemory;
        public boolean cacheOnDisk;
        public boolean considerExifParams;
        /**
         * Defaults to ARGB_8888, like the other builder.
         */
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        /**
         * Returns this, so the call can be chained before build.
         */
        public Builder bitmapConfig(Bitmap.Config config) {
            this.bitmapConfig = config;
            return this;
        }

        public DisplayImageOptions build() {
            return new DisplayImageOptions.Builder().showImageOnLoading(imageOnLoading)
                    .showImageForEmptyUri(imageForEmptyUri).showImageOnFail(imageOnFail)
                    .cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk)
                    .considerExifParams(considerExifParams).bitmapConfig(bitmapConfig).build();
        }
    }
}
