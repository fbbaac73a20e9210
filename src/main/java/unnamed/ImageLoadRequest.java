package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * One image to show: its URL, the px size to load it at, the options and an optional listener.
 */
public final class ImageLoadRequest {

    public final int width;

    public final int height;

    public final String url;

    public final DisplayImageOptions options;

    public final ImageLoadingListener listener;

    public ImageLoadRequest(int width, int height, String url, DisplayImageOptions options, ImageLoadingListener listener) {
        this.width = width;
        this.height = height;
        this.url = url;
        this.options = options;
        this.listener = listener;
    }
}
