package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.torvonex.videoplayer.ad.online.model.bean.next.Poster;
import com.torvonex.videoplayer.ad.view.AutoReleaseImageView;

import java.util.List;

public final class PosterLoader {
    public static void loadPosters(Context context, ImageView imageView, List<Poster> posters, int width, int height, dct options) {
        loadPostersWithCallback(context, imageView, posters, width, height, options, null);
    }

    /**
     * Defaults bestEffort to true.
     */
    public static void loadPostersWithCallback(Context context, ImageView imageView, List<Poster> posters, int width, int height, dct imageOptions2, ddx callback) {
        loadPostersFull(context, imageView, posters, width, height, imageOptions2, callback, true);
    }

    /**
     * width and height are in dp and converted to px before a poster URL is chosen and loaded.
     */
    public static void loadPostersFull(Context context, ImageView imageView, List<Poster> posters, int width, int height, dct imageOptions2, ddx callback, boolean bestEffort) {
        int dpToPx = DimenUtils.dpToPx(context, width);
        int heightPx = DimenUtils.dpToPx(context, height);
        loadImageWithCallback(imageView, FeedTextUtils.getPosterUrl(posters, dpToPx, heightPx, bestEffort), dpToPx, heightPx, imageOptions2, callback);
    }

    public static void loadImageSized(Context context, ImageView imageView, String url, int width, int height, dct imageOptions2) {
        loadImageWithSize(imageView, url, DimenUtils.dpToPx(context, width), DimenUtils.dpToPx(context, height), imageOptions2);
    }

    /**
     * Passes 0 for both width and height.
     */
    public static void loadImage(ImageView imageView, String url, dct imageOptions2) {
        loadImageWithSize(imageView, url, 0, 0, imageOptions2);
    }

    private static void loadImageWithSize(ImageView imageView, String url, int width, int height, dct imageOptions2) {
        loadImageWithCallback(imageView, url, width, height, imageOptions2, null);
    }

    /**
     * width and height are already in px here.
     */
    public static void loadImageWithCallback(ImageView imageView, String url, int width, int height, dct imageOptions2, ddx callback) {
        if (imageView instanceof AutoReleaseImageView) {
            ImageLoadRequest request = new ImageLoadRequest(width, height, url, imageOptions2, callback);
            ((AutoReleaseImageView) imageView).load(request);
            return;
        }
        // Any view that is not an AutoReleaseImageView is wrapped in SizedImageAware with the
        // given px size.
        dcu.a().a(url, new SizedImageAware(imageView, width, height), imageOptions2, callback);
    }
}
