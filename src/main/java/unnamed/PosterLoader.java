/*
 * Entry points for loading images into ImageViews. The poster variants resolve dimension resources
 * to px and choose a URL from a poster list, and every path ends in loadImageWithCallback. That
 * method gives an AutoReleaseImageView an ImageLoadRequest to load itself, and sends any other
 * view to the shared ImageLoader wrapped in a SizedImageAware carrying the target size.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.torvonex.videoplayer.ad.online.model.bean.next.Poster;
import com.torvonex.videoplayer.ad.view.AutoReleaseImageView;

import java.util.List;

public final class PosterLoader {
    public static void loadPosters(Context context, ImageView imageView, List<Poster> posters, int width, int height, DisplayImageOptions options) {
        loadPostersWithCallback(context, imageView, posters, width, height, options, null);
    }

    public static void loadPostersWithCallback(Context context, ImageView imageView, List<Poster> posters, int width, int height, DisplayImageOptions imageOptions2, ImageLoadingListener callback) {
        // bestEffort defaults to true here.
        loadPostersFull(context, imageView, posters, width, height, imageOptions2, callback, true);
    }

    /**
     * width and height are dimension resource ids, resolved to px before a poster URL is chosen and
     * loaded.
     */
    public static void loadPostersFull(Context context, ImageView imageView, List<Poster> posters, int width, int height, DisplayImageOptions imageOptions2, ImageLoadingListener callback, boolean bestEffort) {
        int dpToPx = SpacingDecorations.dimenPixels(context, width);
        int heightPx = SpacingDecorations.dimenPixels(context, height);
        // bestEffort is passed unchanged to FeedTextUtils.getPosterUrl, which chooses the URL for
        // the px size.
        loadImageWithCallback(imageView, FeedTextUtils.getPosterUrl(posters, dpToPx, heightPx, bestEffort), dpToPx, heightPx, imageOptions2, callback);
    }

    public static void loadImageSized(Context context, ImageView imageView, String url, int width, int height, DisplayImageOptions imageOptions2) {
        // width and height are dimension resource ids here as well, unlike loadImageWithCallback,
        // which takes px.
        loadImageWithSize(imageView, url, SpacingDecorations.dimenPixels(context, width), SpacingDecorations.dimenPixels(context, height), imageOptions2);
    }

    public static void loadImage(ImageView imageView, String url, DisplayImageOptions imageOptions2) {
        // Passes 0 for both width and height.
        loadImageWithSize(imageView, url, 0, 0, imageOptions2);
    }

    private static void loadImageWithSize(ImageView imageView, String url, int width, int height, DisplayImageOptions imageOptions2) {
        loadImageWithCallback(imageView, url, width, height, imageOptions2, null);
    }

    public static void loadImageWithCallback(ImageView imageView, String url, int width, int height, DisplayImageOptions imageOptions2, ImageLoadingListener callback) {
        // An AutoReleaseImageView does its own loading from the request, and this method returns
        // without calling ImageLoader.
        if (imageView instanceof AutoReleaseImageView) {
            ImageLoadRequest request = new ImageLoadRequest(width, height, url, imageOptions2, callback);
            ((AutoReleaseImageView) imageView).load(request);
            return;
        }
        // ImageLoader must already be initialized with a configuration, as the library requires
        // before displayImage.
        ImageLoader.getInstance().displayImage(url, new SizedImageAware(imageView, width, height), imageOptions2, callback);
    }
}
