/*
 * Builds Universal Image Loader DisplayImageOptions presets for the app's image views. Three
 * presets are cached in static fields after their first build, while the two circle presets are
 * built fresh on every call. Every preset caches in memory and on disk, honors EXIF orientation
 * and decodes to RGB_565, which uses 2 bytes per pixel and has no alpha.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.torvonex.videoplayer.ad.App;
import com.torvonex.videoplayer.ad.R;

public final class ImageOptions {
    public static DisplayImageOptions posterOptions;
    public static DisplayImageOptions coverOptions;
    public static DisplayImageOptions thumbOptions;
    public static DisplayImageOptions bannerOptions;

    public static DisplayImageOptions flowBackgroundOptions;
    public static DisplayImageOptions iconOptions;
    public static DisplayImageOptions borderedPosterOptions;
    private static DisplayImageOptions blurredOptions;
    private static DisplayImageOptions roundedOptions;
    private static DisplayImageOptions placeholderOptions;

    /**
     * Below API 21 the image gets rounded corners of the given radius in px; from API 21 on it is
     * drawn as a circle and radius is ignored.
     */
    public static BitmapDisplayer createTransformation(int radius) {
        return Build.VERSION.SDK_INT < 21 ? new RoundedBitmapDisplayer(radius) : new CircleBitmapDisplayer();
    }

    public static DisplayImageOptions roundedRectOptions() {
        // Built once on the first call, then the same object is returned afterward.
        if (roundedOptions == null) {
            DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
            // The corner_rectangle drawable is shown while loading, for an empty URI and on
            // failure.
            imageOptionsBuilder.showImageOnLoading(R.drawable.corner_rectangle);
            imageOptionsBuilder.showImageForEmptyUri(R.drawable.corner_rectangle);
            imageOptionsBuilder.showImageOnFail(R.drawable.corner_rectangle);
            imageOptionsBuilder.cacheInMemory(true);
            imageOptionsBuilder.cacheOnDisk(true);
            imageOptionsBuilder.considerExifParams(true);
            // Uses BorderTransformation with its no-argument constructor as the displayer.
            roundedOptions = imageOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565).displayer(new BorderTransformation()).build();
        }
        return roundedOptions;
    }

    public static DisplayImageOptions blurredImageOptions() {
        if (blurredOptions == null) {
            DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
            imageOptionsBuilder.cacheInMemory(true);
            imageOptionsBuilder.cacheOnDisk(true);
            // A color resource serves as the placeholder for all three states.
            imageOptionsBuilder.showImageForEmptyUri(R.color.image_placeholder_color);
            imageOptionsBuilder.showImageOnLoading(R.color.image_placeholder_color);
            imageOptionsBuilder.showImageOnFail(R.color.image_placeholder_color);
            imageOptionsBuilder.considerExifParams(true);
            // The radius is the blurred_image_radius dimension in px, read through
            // App.applicationContext on the first call. On API 21 and later the preset therefore
            // draws a circle.
            blurredOptions = imageOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565).displayer(createTransformation(App.applicationContext.getResources().getDimensionPixelSize(R.dimen.blurred_image_radius))).build();
        }
        return blurredOptions;
    }

    public static DisplayImageOptions placeholderImageOptions() {
        if (placeholderOptions == null) {
            DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
            imageOptionsBuilder.showImageOnLoading(R.drawable.corner_rectangle);
            imageOptionsBuilder.showImageForEmptyUri(R.drawable.corner_rectangle);
            imageOptionsBuilder.showImageOnFail(R.drawable.corner_rectangle);
            imageOptionsBuilder.cacheInMemory(true);
            imageOptionsBuilder.cacheOnDisk(true);
            // displayer(...) returns the builder that the remaining settings are applied to. The border is
            // #CCCCCC with width 1.0f.
            imageOptionsBuilder = imageOptionsBuilder.displayer(new BorderTransformation(Integer.valueOf(Color.parseColor("#CCCCCC")), 1.0f));
            imageOptionsBuilder.considerExifParams(true);
            // The border displayer was set above, so only the bitmap config is added before the
            // preset is built and cached.
            placeholderOptions = imageOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565).build();
        }
        return placeholderOptions;
    }

    /**
     * Not cached, so each call returns a new object. A plain color shows while loading, while an
     * empty URI or a failure shows circle_placeholder.
     */
    public static DisplayImageOptions circleOptions() {
        DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
        imageOptionsBuilder.showImageOnLoading(R.color.image_placeholder_color);
        imageOptionsBuilder.showImageForEmptyUri(R.drawable.circle_placeholder);
        imageOptionsBuilder.showImageOnFail(R.drawable.circle_placeholder);
        imageOptionsBuilder.cacheInMemory(true);
        imageOptionsBuilder.cacheOnDisk(true);
        imageOptionsBuilder.considerExifParams(true);
        return imageOptionsBuilder.displayer(new CircleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    /**
     * Same as circleOptions, except that the color placeholder is used for all three states.
     */
    public static DisplayImageOptions plainCircleOptions() {
        DisplayImageOptions.Builder imageOptionsBuilder = new DisplayImageOptions.Builder();
        imageOptionsBuilder.showImageOnLoading(R.color.image_placeholder_color);
        imageOptionsBuilder.showImageForEmptyUri(R.color.image_placeholder_color);
        imageOptionsBuilder.showImageOnFail(R.color.image_placeholder_color);
        imageOptionsBuilder.cacheInMemory(true);
        imageOptionsBuilder.cacheOnDisk(true);
        imageOptionsBuilder.considerExifParams(true);
        return imageOptionsBuilder.displayer(new CircleBitmapDisplayer()).bitmapConfig(Bitmap.Config.RGB_565).build();
    }
}
