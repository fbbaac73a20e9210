/*
 * Collects image options in public fields and setters, and build() turns them into a Universal
 * Image Loader DisplayImageOptions in one step.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

/**
 * A builder of the image loader's display options (DisplayImageOptions) with a displayer:
 * placeholder, error and loading images, caches, and a fade-in unless told not to animate.
 */
public final class DisplayOptions {

    public static class Builder {
        /**
         * These three resource ids are shown for an empty URI, on failure and while loading.
         */
        public int placeholderResId;
        public int errorResId;
        public int loadingResId;
        public boolean useDiskCache;
        public boolean useMemoryCache;
        public boolean dontAnimate;
        private BitmapDisplayer displayer;
        /**
         * The default is ARGB_8888, four bytes per pixel, unless bitmapConfig sets another config.
         */
        private Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;

        public Builder displayer(BitmapDisplayer displayer) {
            this.displayer = displayer;
            return this;
        }

        public Builder bitmapConfig(Bitmap.Config config) {
            this.bitmapConfig = config;
            return this;
        }

        public DisplayImageOptions build() {
            // An explicit displayer wins, and dontAnimate is then ignored. Without one,
            // dontAnimate picks a plain displayer; otherwise images fade in over 300 ms.
            BitmapDisplayer shown = displayer != null ? displayer
                    : dontAnimate ? new SimpleBitmapDisplayer() : new FadeInBitmapDisplayer(300);
            return new DisplayImageOptions.Builder().showImageForEmptyUri(placeholderResId)
                    .showImageOnFail(errorResId).showImageOnLoading(loadingResId)
                    .cacheOnDisk(useDiskCache).cacheInMemory(useMemoryCache)
                    .displayer(shown).bitmapConfig(bitmapConfig).build();
        }
    }
}
