package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * Builders of the image loader's display options (DisplayImageOptions), under the field names
 * their callers set.
 */
public final class ImageOptions2 {

    /** Loading, empty-URI and failure images, caching and EXIF orientation. */
    public static class Builder {
        public int imageOnLoading;
        public int imageForEmptyUri;
        public int imageOnFail;
        public boolean cacheInMemory;
        public boolean cacheOnDisk;
        public boolean considerExifParams;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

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

    /** Loading, empty and failure images, caching, and a fade-in once loaded. */
    public static class ImageOptionsBuilder {
        public int loadingRes;
        public int emptyRes;
        public int failureRes;
        public boolean cacheInMemory;
        public boolean cacheOnDisk;
        public boolean fadeIn;
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        public ImageOptionsBuilder bitmapConfig(Bitmap.Config config) {
            this.bitmapConfig = config;
            return this;
        }

        public DisplayImageOptions build() {
            DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().showImageOnLoading(loadingRes)
                    .showImageForEmptyUri(emptyRes).showImageOnFail(failureRes)
                    .cacheInMemory(cacheInMemory).cacheOnDisk(cacheOnDisk).bitmapConfig(bitmapConfig);
            if (fadeIn) builder.displayer(new FadeInBitmapDisplayer(300));
            return builder.build();
        }
    }
}
