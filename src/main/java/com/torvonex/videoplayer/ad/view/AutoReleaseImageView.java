package com.torvonex.videoplayer.ad.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.ImageLoader;

import unnamed.ImageLoadRequest;
import unnamed.SizedImageAware;

/**
 * An image view that loads its request while it is attached: a request made while detached waits
 * for the attach, and a load still running when the view detaches is cancelled.
 */
public class AutoReleaseImageView extends AppCompatImageView {

    private ImageLoadRequest request;

    private boolean loaded;

    public AutoReleaseImageView(Context context) {
        super(context);
    }

    public AutoReleaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(ImageLoadRequest request) {
        this.request = request;
        loaded = false;
        if (isAttachedToWindow()) {
            display();
        }
    }

    private void display() {
        loaded = true;
        ImageLoader.getInstance().displayImage(request.url, new SizedImageAware(this, request.width, request.height),
                request.options, request.listener);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (request != null && !loaded) {
            display();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (request != null) {
            ImageLoader.getInstance().cancelDisplayTask(this);
            loaded = false;
        }
        super.onDetachedFromWindow();
    }
}
