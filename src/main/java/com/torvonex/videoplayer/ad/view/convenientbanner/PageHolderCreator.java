package com.torvonex.videoplayer.ad.view.convenientbanner;

/** Makes a PageHolder for each page that a PageAdapter instantiates. */
public interface PageHolderCreator {
    Object createHolder();
}
