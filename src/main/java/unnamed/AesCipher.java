/*
 * Encrypts and decrypts text with AES, using a key built from a password: the password's UTF-8
 * bytes are hashed with MD5, and the 16-byte result is the AES-128 key. encrypt and encryptText
 * return the ciphertext as lowercase hex through bytesToHex. decrypt turns that hex back into
 * bytes through hexToBytes, so both sides must use the same password.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

    /**
     * AES解密
     *
     * @param content  待解密内容
     * @param password 解密密钥
     * @return 解密后的String
     */
    public static String decrypt(String content, String password)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] secretKey = password.getBytes("utf-8");
        // MD5 always yields 16 bytes, so a password of any length gives a key of valid AES size.
        byte[] raw = MessageDigest.getInstance("MD5").digest(secretKey);
        SecretKeySpec newKey = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, newKey);
        byte[] encrypted1 = cipher.doFinal(hexToBytes(content));
        // The decrypted bytes are turned into text with the platform default charset.
        return new String(encrypted1);
    }


    /**
     * AES加密
     *
     * @param content  待加密内容
     * @param password 加密密钥
     * @return 加密后的内容
     */
    public static String encryptText(String content, String password)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException,
            ShortBufferException {
        return encrypt(content.getBytes("utf-8"), password);
    }


    public static String encrypt(byte[] content, String password)
            throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException,
            ShortBufferException {
        byte[] raw = MessageDigest.getInstance("MD5").digest(password.getBytes("utf-8"));
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // For n input bytes, PKCS5 padding gives the next multiple of 16 above n. 20 bytes give
        // 32, and exactly 16 bytes also give 32 because a full padding block is added.
        byte[] encrypted = new byte[cipher.getOutputSize(content.length)];
        // update writes only complete blocks and returns their count, which is 16 for a 20-byte
        // input. doFinal then pads the rest and writes it from that offset.
        int enc_len = cipher.update(content, 0, content.length, encrypted, 0);
        cipher.doFinal(encrypted, enc_len);
        return bytesToHex(encrypted);
    }

    /**
     * Reads two hex digits per byte, in either case. A trailing odd digit is ignored, and a
     * non-hex pair throws NumberFormatException. "ff" parses to 255, and byteValue wraps it to -1.
     */
    private static byte[] hexToBytes(String hex) {
        int byteLen = hex.length() / 2;
        byte[] ret = new byte[byteLen];
        for (int i = 0; i < byteLen; i++) {
            ret[i] = Integer.valueOf(hex.substring(i * 2, i * 2 + 2), 16).byteValue();
        }
        return ret;
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            digital = bytes[i];

            // Java bytes are signed, so -1 becomes 255 here and prints as "ff".
            if (digital < 0) {
                digital += 256;
            }
            // Values below 16 get a leading zero so every byte takes exactly two characters: 5
            // gives "05".
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString();
    }
}
