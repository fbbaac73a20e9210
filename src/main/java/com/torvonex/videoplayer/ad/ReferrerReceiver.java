/*
 * Handles a referrer broadcast: it URL-decodes the extra, splits it on '&' and copies the value
 * after each recognized utm_ prefix into Tracking, leaving fields for absent keys unchanged.
 */
package com.torvonex.videoplayer.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import unnamed.ErrorReporter;
import unnamed.Tracking;

/**
 * Reads utm_ fields from a referrer extra into Tracking.
 */
public class ReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String referrer = intent.getStringExtra("referrer");
        if (!TextUtils.isEmpty(referrer)) {
            try {
                try {
                    referrer = URLDecoder.decode(referrer, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // The literal "malformed" matches no prefix, so nothing is set.
                    referrer = "malformed";
                }
                String tmp[] = referrer.split("&");
                // A repeated key overwrites the earlier one; for example
                // "utm_source=a&utm_source=b" leaves utmSource as "b".
                for (String tttt : tmp) {
                    if (tttt.startsWith("utm_source=")) {
                        Tracking.utmSource = tttt.substring("utm_source=".length());
                    } else if (tttt.startsWith("utm_medium=")) {
                        Tracking.utmMedium = tttt.substring("utm_medium=".length());
                    } else if (tttt.startsWith("utm_campaign=")) {
                        Tracking.utmCampaign = tttt.substring("utm_campaign=".length());
                    }
                }
            } catch (Exception e) {
                // Failures are reported and not rethrown, so the broadcast finishes normally.
                ErrorReporter.report(e);
            }
        }
    }
}
