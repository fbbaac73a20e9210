package com.torvonex.tracking.bean;

import android.support.annotation.Keep;

import unnamed.AesCipher;

/**
 * The body of one upload: the batch (gzipped or not) encrypted with the key for the body's
 * timestamp, which the server derives the same way.
 */
@Keep
public class TrackingBody {

    /** Milliseconds since the epoch, as a string; it selects the key. */
    public String ts;

    public boolean gzip;

    /** The encrypted batch, in hex. */
    public String data;

    public void init() {
        ts = String.valueOf(System.currentTimeMillis());
    }

    public void setGzip(boolean gzip) {
        this.gzip = gzip;
    }

    public void setRawDate(byte[] raw, boolean debug, String key) throws Exception {
        data = AesCipher.encrypt(raw, key);
    }
}
