package com.torvonex.videoplayer.ad.view.convenientbanner;

import android.content.Context;
import android.view.View;

/** One page of a ConvenientBanner: makes its view once and fills it with a page's data. */
public interface PageHolder {
    View createView(Context context);

    void updateUI(Context context, Object data);
}
