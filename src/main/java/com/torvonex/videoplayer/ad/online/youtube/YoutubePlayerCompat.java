/*
 * Supplies the abstract YouTube fragment's video id from the fragment's arguments, which
 * newInstance fills from a feed.
 */
package com.torvonex.videoplayer.ad.online.youtube;

import android.os.Bundle;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

/**
 * YouTube's player for a feed that plays on YouTube.
 */
public class YoutubePlayerCompat extends AbstractYoutubePlayerCompat {
    public static YoutubePlayerCompat newInstance(Feed feed) {
        YoutubePlayerCompat fragment = new YoutubePlayerCompat();
        Bundle args = new Bundle();
        args.putString("youtubeId", feed.getYoutubeId());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String getVideoId() {
        // The key must match the one newInstance stores.
        return getArguments().getString("youtubeId");
    }
}
