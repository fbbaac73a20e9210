package com.torvonex.tracking.bean;

import android.support.annotation.Keep;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import unnamed.AesCipher;
import unnamed.RsaEncryptor;

/**
 * A body whose batch is encrypted with a fresh key; the key travels encrypted with the server's
 * RSA public key.
 */
@Keep
public class TrackingBodyRSA extends TrackingBody {

    /** The batch key, RSA-encrypted, in Base64. */
    public String key;

    @Override
    public void setRawDate(byte[] raw, boolean debug, String publicKey) throws Exception {
        String batchKey = UUID.randomUUID().toString();
        data = AesCipher.encrypt(raw, batchKey);
        key = Base64.encodeToString(RsaEncryptor.encrypt(batchKey.getBytes(StandardCharsets.UTF_8), publicKey), Base64.NO_WRAP);
    }
}
