/*
 * Holds one charset name and turns a byte array, or a whole file read into memory, into a
 * NativeString. makeNativeString_ gives null until a decode succeeds, and a failed decode leaves
 * the earlier result in place.
 */
package com.torvonex.nio;

import com.torvonex.text.NativeString;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;

import unnamed.StreamUtils;

/**
 * Decodes a subtitle file's bytes in a given charset.
 */
public final class StringDecoder {

    private final String charset;
    private NativeString decoded;

    public StringDecoder(String charset) {
        this.charset = charset;
    }

    /**
     * Bytes the charset can't map become replacement characters.
     *
     * @return false when the charset is unknown.
     */
    public boolean decode(byte[] bytes) {
        try {
            // A malformed name makes isSupported throw IllegalCharsetNameException, which the
            // catch turns into false.
            if (!Charset.isSupported(charset))
                return false;
            decoded = new NativeString(new String(bytes, charset));
            return true;
        } catch (IllegalCharsetNameException | UnsupportedEncodingException e) {
            return false;
        }
    }

    public boolean decodeFile(String path) throws IOException {
        return decode(readFile(path));
    }

    public NativeString makeNativeString_() {
        return decoded;
    }

    static byte[] readFile(String path) throws IOException {
        FileInputStream in = new FileInputStream(path);
        try {
            // The array is sized from the file's length when it is opened, and readExactly then
            // fills all of it.
            byte[] bytes = new byte[(int) in.getChannel().size()];
            StreamUtils.readExactly(in, bytes);
            return bytes;
        } finally {
            // Closing in finally releases the stream even when sizing or reading throws.
            in.close();
        }
    }
}
