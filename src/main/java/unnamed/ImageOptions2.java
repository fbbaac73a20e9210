package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image loading options (Universal-Image-Loader's DisplayImageOptions), built from the builder's
 * fields.
 */
public final class ImageOptions2 {
    public final DisplayImageOptions options;

    ImageOptions2(DisplayImageOptions options) {
        this.options = options;
    }

    public static final class ImageOptionsBuilder {
        public boolean cacheInMemory;
        public boolean cacheOnDisk;
        public boolean resetViewBeforeLoading;
        public int loadingResId;
        public int emptyUriResId;
        public int failResId;
        private Bitmap.Config config = Bitmap.Config.ARGB_8888;

        public ImageOptionsBuilder bitmapConfig(Bitmap.Config config) {
            this.config = config;
            return this;
        }

        public ImageOptions2 build() {
            return new ImageOptions2(new DisplayImageOptions.Builder().cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk)
                    .resetViewBeforeLoading(resetViewBeforeLoading).showImageOnLoading(loadingResId)
                    .showImageForEmptyUri(emptyUriResId).showImageOnFail(failResId).bitmapConfig(config).build());
        }
    }
}
