/*
 * Encrypts bytes with RSA and PKCS#1 v1.5 padding through the "BC" provider. The public key is
 * given as Base64 of an X.509 SubjectPublicKeyInfo encoding. Every failure, from parsing the key
 * to encrypting, surfaces as an unchecked RuntimeException.
 */
package unnamed;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaEncryptor {
    public static byte[] encrypt(final byte[] source, final String key) {
        try {
            final Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding", "BC");
            cipher.init(Cipher.ENCRYPT_MODE, parsePublicKey(key));
            // A single doFinal call limits source to the key size in bytes minus 11, which is 245
            // bytes for a 2048-bit key.
            return cipher.doFinal(source);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }

    private static PublicKey parsePublicKey(final String key) {
        try {
            byte[] pub = Base64.decode(key.getBytes("UTF-8"), Base64.NO_WRAP);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(pub);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA", "BC");
            return keyFactory.generatePublic(keySpec);
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
