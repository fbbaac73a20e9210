package com.torvonex.videoplayer.ad.view.convenientbanner;

/** A tap on the banner page at position. */
public interface PageClickListener {
    void onPageClick(int position);
}
