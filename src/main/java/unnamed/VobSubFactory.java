/*
 * Recognises a VobSub index by its first-line header and wraps the content in a single
 * VobSubParser track. Null is returned both when the header is absent and when the parser throws,
 * which is logged. detectSubtitles treats null as "try the next parser".
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

import com.torvonex.text.NativeString;

public class VobSubFactory
{
    public static ParsedSubtitle[] create(Uri uri, String format, NativeString content, SubtitleListener listener) {
        if (content.startsWith("# VobSub index file,")) {
            try {
                return new ParsedSubtitle[] { new VobSubParser(uri, "VobSub", content, listener) };
            } catch (Exception e) {
                Log.w("MX.Subtitle", "", e);
            }
        }
        return null;
    }
}
