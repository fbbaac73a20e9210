package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;

import com.torvonex.videoplayer.ad.App;
import com.torvonex.videoplayer.ad.R;

/**
 * The lazy getters build their option set once and reuse it. The two circle getters build a new
 * one on every call.
 */
public final class ImageOptions {
    public static dct posterOptions;
    public static dct coverOptions;
    public static dct thumbOptions;
    public static dct bannerOptions;
    public static dct iconOptions;
    private static dct blurredOptions;
    private static dct roundedOptions;
    private static dct placeholderOptions;

    public static ddp createTransformation(int radius) {
        // Below API 21 the radius is used. From API 21 on, CircleTransformation is returned and
        // the radius is ignored.
        return Build.VERSION.SDK_INT < 21 ? new RoundedTransformation(radius) : new CircleTransformation();
    }

    public static dct roundedRectOptions() {
        if (roundedOptions == null) {
            dct.a imageOptionsBuilder = new dct.a();
            imageOptionsBuilder.a = R.drawable.corner_rectangle;
            imageOptionsBuilder.b = R.drawable.corner_rectangle;
            imageOptionsBuilder.c = R.drawable.corner_rectangle;
            imageOptionsBuilder.h = true;
            imageOptionsBuilder.i = true;
            imageOptionsBuilder.m = true;
            // RGB_565 has no alpha channel, so transparent image areas render opaque.
            roundedOptions = imageOptionsBuilder.a(Bitmap.Config.RGB_565).a(new BorderTransformation()).a();
        }
        return roundedOptions;
    }

    public static dct blurredImageOptions() {
        if (blurredOptions == null) {
            dct.a imageOptionsBuilder = new dct.a();
            imageOptionsBuilder.h = true;
            imageOptionsBuilder.i = true;
            imageOptionsBuilder.b = R.color.image_placeholder_color;
            imageOptionsBuilder.a = R.color.image_placeholder_color;
            imageOptionsBuilder.c = R.color.image_placeholder_color;
            imageOptionsBuilder.m = true;
            // The radius is read from resources only on the first call, since the result is
            // cached.
            blurredOptions = imageOptionsBuilder.a(Bitmap.Config.RGB_565).a(createTransformation(App.applicationContext.getResources().getDimensionPixelSize(R.dimen.blurred_image_radius))).a();
        }
        return blurredOptions;
    }

    public static dct placeholderImageOptions() {
        if (placeholderOptions == null) {
            dct.a imageOptionsBuilder = new dct.a();
            imageOptionsBuilder.a = R.drawable.corner_rectangle;
            imageOptionsBuilder.b = R.drawable.corner_rectangle;
            imageOptionsBuilder.c = R.drawable.corner_rectangle;
            imageOptionsBuilder.h = true;
            imageOptionsBuilder.i = true;
            // a(...) returns the builder that the remaining settings are applied to. The border is
            // #CCCCCC with width 1.0f.
            imageOptionsBuilder = imageOptionsBuilder.a(new BorderTransformation(Integer.valueOf(Color.parseColor("#CCCCCC")), 1.0f));
            imageOptionsBuilder.m = true;
            placeholderOptions = imageOptionsBuilder.a(Bitmap.Config.RGB_565).a();
        }
        return placeholderOptions;
    }

    /**
     * Builds a new instance per call instead of caching.
     */
    public static dct circleOptions() {
        dct.a imageOptionsBuilder = new dct.a();
        imageOptionsBuilder.a = R.color.image_placeholder_color;
        imageOptionsBuilder.b = R.drawable.circle_placeholder;
        imageOptionsBuilder.c = R.drawable.circle_placeholder;
        imageOptionsBuilder.h = true;
        imageOptionsBuilder.i = true;
        imageOptionsBuilder.m = true;
        return imageOptionsBuilder.a(new CircleTransformation()).a(Bitmap.Config.RGB_565).a();
    }

    /**
     * Same as circleOptions except that all three drawables use the placeholder color.
     */
    public static dct plainCircleOptions() {
        dct.a imageOptionsBuilder = new dct.a();
        imageOptionsBuilder.a = R.color.image_placeholder_color;
        imageOptionsBuilder.b = R.color.image_placeholder_color;
        imageOptionsBuilder.c = R.color.image_placeholder_color;
        imageOptionsBuilder.h = true;
        imageOptionsBuilder.i = true;
        imageOptionsBuilder.m = true;
        return imageOptionsBuilder.a(new CircleTransformation()).a(Bitmap.Config.RGB_565).a();
    }
}
