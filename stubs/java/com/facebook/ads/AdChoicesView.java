/* Stand-in for Facebook Audience Network's AdChoicesView: a small "AdChoices" label. */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

public final class AdChoicesView extends TextView {

    public AdChoicesView(Context context, NativeAd ad, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
