package com.torvonex.videoplayer.ad.online.features.search.model;

import android.support.annotation.Keep;

/**
 * One search suggestion: the text shown and the server's attachment for tracking.
 */
@Keep
public class SuggestionItem {

    public String text;

    public String attach;
}
