package com.torvonex.nio;

import com.torvonex.text.NativeString;

import org.mozilla.universalchardet.UniversalDetector;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

/**
 * Finds the charset of a subtitle file's bytes and decodes them.
 */
public final class CharsetDetector {

    /** Unicode text: a byte order mark, or bytes that are valid UTF-8. */
    public static final int DETECT_BASIC = 1;
    /** Legacy charsets, guessed from the bytes' statistics (juniversalchardet). */
    public static final int DETECT_EXTENDED = 2;

    private NativeString decoded;

    /**
     * @return false when the bytes are not text in a charset the flags allow: without a byte order
     * mark, a NUL byte means binary data.
     */
    public boolean detect(byte[] bytes, int flags) {
        String charset = (flags & DETECT_BASIC) != 0 ? UniversalDetector.detectCharsetFromBOM(bytes) : null;
        if (charset == null) {
            for (byte b : bytes) {
                if (b == 0)
                    return false;
            }
            if ((flags & DETECT_BASIC) != 0 && isUtf8(bytes)) {
                charset = "UTF-8";
            } else if ((flags & DETECT_EXTENDED) != 0) {
                UniversalDetector detector = new UniversalDetector();
                detector.handleData(bytes, 0, bytes.length);
                detector.dataEnd();
                charset = detector.getDetectedCharset();
            }
        }
        if (charset == null)
            return false;
        StringDecoder decoder = new StringDecoder(charset);
        if (!decoder.decode(bytes))
            return false;
        decoded = decoder.makeNativeString_();
        return true;
    }

    public boolean detectFile(String path, int flags) throws IOException {
        return detect(StringDecoder.readFile(path), flags);
    }

    public NativeString makeNativeString_() {
        return decoded;
    }

    private static boolean isUtf8(byte[] bytes) {
        try {
            Charset.forName("UTF-8").newDecoder().decode(ByteBuffer.wrap(bytes));
            return true;
        } catch (CharacterCodingException e) {
            return false;
        }
    }
}
