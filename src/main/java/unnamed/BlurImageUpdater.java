/*
 * Runnable that, when run, sets the view's drawable to a BitmapDrawable built from the stored
 * bitmap and the view's own resources; it is created with the view and bitmap and shows them only
 * once run is called.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.torvonex.videoplayer.ad.view.imageview.BlurImageView;

public final class BlurImageUpdater implements Runnable {
    private final Bitmap blurredBitmap;
    private final BlurImageView imageView;

    public BlurImageUpdater(BlurImageView blurImageView, Bitmap bitmap) {
        this.imageView = blurImageView;
        this.blurredBitmap = bitmap;
    }

    @Override
    public final void run() {
        this.imageView.setImageDrawable(new BitmapDrawable(this.imageView.getResources(), this.blurredBitmap));
    }
}
