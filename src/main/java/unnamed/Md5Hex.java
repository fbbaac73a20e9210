/*
 * Hashes a string's bytes, taken in the platform default charset, with MD5 and returns the 16-byte
 * digest as 32 uppercase hex characters.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * 将字符串用 MD5 算法转成十六进制表示
 *
 */
public final class Md5Hex {
    @SuppressWarnings("SpellCheckingInspection")
    public static String md5Hex(final String input) {
        final byte[] digest = digest(input.getBytes());
        final char[] chars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        final char[] result = new char[digest.length * 2];
        int i = 0;
        for (final byte b : digest) {
            // b is sign-extended to int, so the mask is needed. Byte 0xA5 shifts to 0x0FFFFFFA,
            // which masks to 0xA; the low nibble is 5, giving "A5".
            result[i++] = chars[(b >>> 4) & 0x0F];
            result[i++] = chars[b & 0x0F];
        }
        return new String(result);
    }

    private static byte[] digest(final byte[] input) {
        try {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(input);
            return digest.digest();
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
