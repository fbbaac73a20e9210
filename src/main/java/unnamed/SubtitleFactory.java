/*
 * Turns raw subtitle text into parsed tracks by trying parser classes in a fixed order.
 * detectSubtitles first tries a format forced by name, then the parsers grouped under the file's
 * extension, then every parser. It keeps a set of classes already tried so none runs twice. Each
 * parser is reached by reflection through a static create method, and a null result or an
 * exception means "not this format". loadFromFile and decodeBytes turn bytes into a NativeString,
 * using charset detection or the configured charset. Both feed detectSubtitles. The extension
 * helpers map names to the same group indexes used by PARSERS_BY_EXTENSION.
 */
package unnamed;

import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.util.Log;

import com.torvonex.io.Files;
import com.torvonex.nio.CharsetDetector;
import com.torvonex.nio.StringDecoder;
import com.torvonex.subtitle.MPL2Subtitle;
import com.torvonex.subtitle.MicroDVDSubtitle;
import com.torvonex.subtitle.PJSSubtitle;
import com.torvonex.subtitle.PowerDivXSubtitle;
import com.torvonex.subtitle.SAMISubtitle;
import com.torvonex.subtitle.SubRipSubtitle;
import com.torvonex.subtitle.SubStationAlphaSubtitle;
import com.torvonex.subtitle.SubViewer2Subtitle;
import com.torvonex.subtitle.TMPlayerSubtitle;
import com.torvonex.text.NativeString;
import com.torvonex.videoplayer.L;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SubtitleFactory
{
    /**
     * Parallel to PARSERS_BY_EXTENSION: entry i names the group at index i returned by
     * extensionIndexAt. Both groups 2 and 5 are labelled "SUB".
     */
    public static final String[] FORMAT_NAMES = {
        "SRT", "SSA", "SUB", "SMI", "TXT", "SUB", "MPL", "VTT", "PSB", "PJS", "SUP"
    };

    /**
     * Order of the final fallback pass over all parsers. The first class whose create returns
     * non-null wins.
     */
    private static final Class<?>[] PARSER_CLASSES = {
        SubRipSubtitle.class,
        SubStationAlphaSubtitle.class,
        MicroDVDSubtitle.class,
        SAMISubtitle.class,
        SubViewer2Subtitle.class,
        VobSubFactory.class,
        MPL2Subtitle.class,
        WebVttSubtitle.class,
        TMPlayerSubtitle.class,
        PowerDivXSubtitle.class,
        PJSSubtitle.class,
        PgsSubtitle.class,
    };

    private static final Class<?>[] SRT_PARSERS = {
        SubRipSubtitle.class,
    };

    private static final Class<?>[] SSA_PARSERS = {
        SubStationAlphaSubtitle.class,
    };

    private static final Class<?>[] MICRODVD_PARSERS = {
        MicroDVDSubtitle.class,
        SubViewer2Subtitle.class,
    };

    private static final Class<?>[] SAMI_PARSERS = {
        SAMISubtitle.class,
    };

    private static final Class<?>[] TEXT_PARSERS = {
        MicroDVDSubtitle.class,
        SubRipSubtitle.class,
        TMPlayerSubtitle.class,
        MPL2Subtitle.class,
        PowerDivXSubtitle.class,
    };

    private static final Class<?>[] VOBSUB_PARSERS = {
        VobSubFactory.class,
    };

    private static final Class<?>[] MPL2_PARSERS = {
        MPL2Subtitle.class,
    };

    private static final Class<?>[] WEBVTT_PARSERS = {
        WebVttSubtitle.class,
    };

    private static final Class<?>[] POWERDIVX_PARSERS = {
        PowerDivXSubtitle.class,
    };

    private static final Class<?>[] PJS_PARSERS = {
        PJSSubtitle.class,
    };

    private static final Class<?>[] PGS_PARSERS = {
        PgsSubtitle.class,
    };

    /**
     * Indexed by the value of extensionIndexAt. For example, index 4 (".txt") tries five
     * plain-text formats in order.
     */
    private static final Class<?>[][] PARSERS_BY_EXTENSION = {
        SRT_PARSERS,
        SSA_PARSERS,
        MICRODVD_PARSERS,
        SAMI_PARSERS,
        TEXT_PARSERS,
        VOBSUB_PARSERS,
        MPL2_PARSERS,
        WEBVTT_PARSERS,
        POWERDIVX_PARSERS,
        PJS_PARSERS,
        PGS_PARSERS,
    };

    /**
     * Maps a forced format name, as passed to detectSubtitles, to its parser class. An unknown
     * name is only logged.
     */
    private static final Map<String, Class<?>> PARSERS_BY_NAME = new HashMap<String,Class<?>>();

    static {
        PARSERS_BY_NAME.put("SubRip", SubRipSubtitle.class);
        PARSERS_BY_NAME.put("SubStation Alpha", SubStationAlphaSubtitle.class);
        PARSERS_BY_NAME.put("MicroDVD", MicroDVDSubtitle.class);
        PARSERS_BY_NAME.put("SAMI", SAMISubtitle.class);
        PARSERS_BY_NAME.put("SubViewer 2", SubViewer2Subtitle.class);
        PARSERS_BY_NAME.put("VobSub", VobSubFactory.class);
        PARSERS_BY_NAME.put("MPL2", MPL2Subtitle.class);
        PARSERS_BY_NAME.put("WebVTT", WebVttSubtitle.class);
        PARSERS_BY_NAME.put("TMPlayer", TMPlayerSubtitle.class);
        PARSERS_BY_NAME.put("PowerDivX", PowerDivXSubtitle.class);
        PARSERS_BY_NAME.put("PJS", PJSSubtitle.class);
        PARSERS_BY_NAME.put("PGSSub", PgsSubtitle.class);
    }

    /**
     * Each class must declare a public static create(Uri, String, NativeString, SubtitleListener).
     * A null return means the content is not in that format. Reflection failures and exceptions
     * thrown by create reach the caller.
     */
    private static ParsedSubtitle[] createSubtitles(
        Class<?> subClass, Uri uri, String format, NativeString content, SubtitleListener listener)
        throws IllegalAccessException, NoSuchMethodException, InvocationTargetException
    {
        Method m = subClass.getMethod("create",
                                      Uri.class, String.class, NativeString.class, SubtitleListener.class);
        return (ParsedSubtitle[])m.invoke(null, uri, format, content, listener);
    }

    public static Subtitle[] detectSubtitles(NativeString content, Uri uri, String aspectRatio, SubtitleListener listener, String format) {
        // Classes already tried and failed. A null set means nothing has been tried yet.
        Set<Class<?>> ngParsers = null;
        if (format != null) {
            Class<?> forceClass = PARSERS_BY_NAME.get(format);
            if (forceClass != null) {
                try {
                    ParsedSubtitle[] subtitles = createSubtitles(forceClass, uri, format, content, listener);
                    if (subtitles != null) {
                        // Only the first returned track receives the aspect ratio.
                        subtitles[0].aspectRatio = aspectRatio;
                        return subtitles;
                    }
                } catch (Exception e) {
                    Log.e("MX.Subtitle.Factory", "", e);
                }
                // The forced parser failed, so it is excluded from both later passes.
                ngParsers = new HashSet<Class<?>>();
                ngParsers.add(forceClass);
            } else {
                Log.w("MX.Subtitle.Factory", "Can't find subtitle parser for '" + format + "'");
            }
        }
        // try most suitable parsers
        String name = UriUtils.getFileName(uri);
        if (name != null) {
            int lastDot = name.lastIndexOf('.');
            if (lastDot > 0) {
                int ext = extensionIndexAt(name, lastDot + 1);
                if (ext >= 0) {
                    // Extension-group parsers are called with a null format, unlike the forced
                    // pass, which passes the given name.
                    for (Class<?> subClass : PARSERS_BY_EXTENSION[ext]) {
                        if (ngParsers == null || !ngParsers.contains(subClass)) {
                            try {
                                ParsedSubtitle[] subtitles = createSubtitles(subClass, uri, null, content, listener);
                                if (subtitles != null) {
                                    subtitles[0].aspectRatio = aspectRatio;
                                    return subtitles;
                                }
                            } catch (Exception e) {
                                Log.e("MX.Subtitle.Factory", "", e);
                            }
                        }
                    }
                    // Every class in the group is marked tried, including classes skipped because
                    // they were already in the set. This keeps the full pass from repeating any of
                    // them.
                    if (ngParsers == null)
                        ngParsers = new HashSet<Class<?>>();
                    for (Class<?> subClass : PARSERS_BY_EXTENSION[ext])
                        ngParsers.add(subClass);
                }
            }
        }
        // try all parsers
        for (Class<?> subClass : PARSER_CLASSES) {
            if (ngParsers == null || !ngParsers.contains(subClass)) {
                try {
                    ParsedSubtitle[] subtitles = createSubtitles(subClass, uri, null, content, listener);
                    if (subtitles != null) {
                        subtitles[0].aspectRatio = aspectRatio;
                        return subtitles;
                    }
                } catch (Exception e) {
                    Log.e("MX.Subtitle.Factory", "", e);
                }
            }
        }
        // No parser accepted the content, so an empty array is returned rather than null.
        return new Subtitle[0];
    }

    public static Subtitle[] loadFromFile(File file, String aspectRatio, SubtitleListener listener, String format)
        throws IOException
    {
        long length = file.length();
        // An empty file yields no tracks without attempting decoding.
        if (length == 0L)
            return new Subtitle[0];
        else {
            boolean pgs = false;
            // Only PGS files may exceed 20MB, up to 200MB.
            if (length > (20L << 20)) {
                pgs = isPgsFile(file);
                if (!pgs || length > (200L << 20))
                    throw new IOException("File too large. size=" + length);
            }
            NativeString content = null;
            // Large PGS files skip text decoding entirely. Their content stays null, and detection
            // is forced to "PGSSub".
            if (!pgs) {
            // The labelled block lets a successful decode break out past the final check.
            doDecode: {
                // With no configured charset, the charset is detected from the file. Otherwise the
                // file is decoded with the configured charset.
                if (AppSettings.subtitleCharset == null) {
                    CharsetDetector cd = new CharsetDetector();
                    if (cd.detectFile(file.getPath(), CharsetDetector.DETECT_EXTENDED |
                                                      CharsetDetector.DETECT_BASIC))
                    {
                        NativeString.ensureInitialized();
                        content = cd.makeNativeString_();
                        break doDecode;
                    }
                } else {
                    StringDecoder sd = new StringDecoder(AppSettings.subtitleCharset);
                    if (sd.decodeFile(file.getPath())) {
                        NativeString.ensureInitialized();
                        content = sd.makeNativeString_();
                        break doDecode;
                    }
                }
                // When decoding fails, a file that still passes isPgsFile goes on with null
                // content and the caller's format. Any other file fails with
                // UnsupportedEncodingException.
                if (!isPgsFile(file))
                    throw new UnsupportedEncodingException();
            }
            }
            return detectSubtitles(content, Uri.fromFile(file), aspectRatio, listener, pgs ? "PGSSub" : format);
        }
    }

    public static int getExtensionIndex(String fileName) {
        int lastDot = fileName.lastIndexOf('.');
        // A dot at index 0 or no dot gives -1. For example, ".srt" is not a subtitle name, but
        // "movie.SRT" gives 0.
        return lastDot <= 0 ? -1 : extensionIndexAt(fileName, lastDot + 1);
    }

    public static boolean hasSubtitleExtension(File file) {
        // The whole path is examined, so the extension is whatever follows the last dot anywhere
        // in it.
        return getExtensionIndex(file.getPath()) >= 0;
    }

    public static boolean isSubtitleFileName(String fileName) {
        return getExtensionIndex(fileName) >= 0;
    }

    public static boolean isSubtitleExtension(String extension) {
        // The argument is a bare extension without the dot, for example "ass" gives 1.
        return extensionIndexAt(extension, 0) >= 0;
    }

    /**
     * Every extension recognised by extensionIndexAt, including both "ass" and "sami", which share
     * group indexes with "ssa" and "smi".
     */
    public static final String[] EXTENSIONS = {
        "srt", "ssa", "ass", "sub", "smi", "txt", "idx", "mpl", "vtt", "psb", "sami"
      , "pjs", "sup"
    };

    /**
     * Returns the index into the extension parser groups for the extension starting at {@code position},
     * or -1 if it is not a known subtitle extension.
     */
    private static int extensionIndexAt(String name, int position) {
        int length = name.length();
        // At least two characters must follow position. This also guards the position + 1 reads in
        // the 's' and 'p' branches.
        if (length <= position + 1)
            return -1;
        int i;
        String expect;
        switch (name.charAt(position)) {
        case 's':
        case 'S':
            switch (name.charAt(position + 1)) {
            case 'r':
            case 'R':
                i = 0;
                expect = "SRT";
                break;
            case 's':
            case 'S':
                i = 1;
                expect = "SSA";
                break;
            case 'u':
            case 'U':
                // Only "su" needs a third character to choose between ".sub" (2) and ".sup" (10).
                if (length <= position + 2)
                    return -1;
                switch (name.charAt(position + 2)) {
                case 'b':
                case 'B':
                    i = 2;
                    expect = "SUB";
                    break;
                case 'p':
                case 'P':
                    i = 10;
                    expect = "SUP";
                    break;
                default:
                    return -1;
                }
                break;
            case 'm':
            case 'M':
                i = 3;
                expect = "SMI";
                break;
            case 'a':
            case 'A':
                // "sami" and "smi" both select group 3.
                i = 3;
                expect = "SAMI";
                break;
            default:
                return -1;
            }
            break;
        case 'a':
        case 'A':
            i = 1;
            expect = "ASS";
            break;
        case 't':
        case 'T':
            i = 4;
            expect = "TXT";
            break;
        case 'i':
        case 'I':
            i = 5;
            expect = "IDX";
            break;
        case 'm':
        case 'M':
            i = 6;
            expect = "MPL";
            break;
        case 'v':
        case 'V':
            i = 7;
            expect = "VTT";
            break;
        case 'p':
        case 'P':
            switch (name.charAt(position + 1)) {
            case 's':
            case 'S':
                i = 8;
                expect = "PSB";
                break;
            case 'j':
            case 'J':
                i = 9;
                expect = "PJS";
                break;
            default:
                return -1;
            }
            break;
        default:
            return -1;
        }
        // The switch only picks a candidate from the first letters. The whole remainder must equal
        // it case-insensitively with no extra characters. For "a.sRt", position 2 picks "SRT",
        // length 5 equals 2 + 3, so the result is 0. For "a.srtx" the length differs, so the
        // result is -1.
        int matchLen = expect.length();
        return length == position + matchLen &&
                expect.regionMatches(true, 0, name, position, matchLen) ? i : -1;
    }

    /**
     * Checks whether the file starts with a run of PGS segments ("PG" magic, 13-byte header).
     */
    private static final boolean isPgsFile(File file) {
        try {
            byte[] buffer;
            {
                // At most 10 << 20 bytes (10,485,760) are read. An empty file is rejected.
                int len = Math.min((int)file.length(), 10 << 20);
                if (len <= 0)
                    return false;
                buffer = new byte[len];
            }
            {
                FileInputStream fis = new FileInputStream(file);
                try {
                    StreamUtils.readExactly(fis, buffer);
                } finally {
                    fis.close();
                }
            }
            int length = buffer.length;
            int pos = 0;
            int sc = 0;
            // Walks at most 10 consecutive segments. Each segment has a 13-byte header followed by
            // a payload, and walking stops when fewer than 13 bytes remain.
            for (; sc < 10 && length >= 13; ++sc) {
                if ((((int)buffer[pos] << 8) | (int)buffer[pos + 1]) != 0x5047)
                    return false;
                // Payload size is the big-endian 16-bit value at header offsets 11 and 12. A
                // payload of 0 makes a 13-byte segment.
                int pays = ((int)buffer[pos + 10 + 1] & 0xff) << 8 |
                         ((int)buffer[pos + 10 + 1 + 1] & 0xff);
                int bs = 13 + pays;
                // A segment running past the bytes read ends the walk without rejecting the file.
                if (bs > length)
                    break;
                length -= bs;
                pos += bs;
            }
            // At least 8 complete segments must be found. With 13-byte empty segments that needs
            // 104 bytes. A file with fewer segments is rejected, and so is any read error.
            return sc >= 8;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Uses the same charset choice as loadFromFile, but on bytes already in memory.
     */
    public static NativeString decodeBytes(byte[] bytes) {
        try {
            if (AppSettings.subtitleCharset == null) {
                CharsetDetector cd = new CharsetDetector();
                if (cd.detect(bytes, CharsetDetector.DETECT_EXTENDED | CharsetDetector.DETECT_BASIC)) {
                    NativeString.ensureInitialized();
                    return cd.makeNativeString_();
                }
            } else {
                StringDecoder sd = new StringDecoder(AppSettings.subtitleCharset);
                if (sd.decode(bytes)) {
                    NativeString.ensureInitialized();
                    return sd.makeNativeString_();
                }
            }
            throw new UnsupportedEncodingException();
        } catch (Throwable e) {
            // throwUnchecked never returns. The throw keyword here only satisfies the compiler,
            // and the original checked exception escapes undeclared.
            throw SubtitleFactory.<RuntimeException>throwUnchecked(e);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        // T is erased at run time, so the cast performs no check and any Throwable is thrown as
        // is.
        throw (T)thrown;
    }

    public static boolean matchesFileName(String baseName, String fileName, boolean filterExtension) {
        // With no dot, lastIndexOf gives -1 and the whole file name is tested as an extension. For
        // example, "srt" alone passes the filter.
        return FileNameUtils.matchesBaseName(baseName, fileName) &&
            (!filterExtension || extensionIndexAt(fileName, fileName.lastIndexOf('.') + 1) >= 0);
    }

    public static boolean isFfsubUri(Uri uri) {
        return "ffsub".equals(uri.getScheme());
    }

    public static CharSequence getDisplayName(Subtitle subtitle, Subtitle[] subtitles) {
        String name = subtitle.getName();
        CharSequence displayText;
        Uri subUri = subtitle.getUri();
        String dirName = FileNameUtils.getDirectoryName(subUri);
        // Subtitles whose flags contain bit 0x10000 never switch to the full location.
        if (subtitles != null && (subtitle.getFlags() & 0x10000) == 0) {
            for (Subtitle sub : subtitles) {
                // Another entry with the same name and the same directory name makes the short
                // label ambiguous.
                if (subtitle != sub && name.equals(sub.getName()) &&
                    SubtitleSpanUtils.textEquals(dirName, FileNameUtils.getDirectoryName(sub.getUri()))) {
                    // Same name in the same directory: show the full location instead.
                    if (Files.isLocal(subUri))
                        dirName = subUri.getPath();
                    else
                        dirName = subUri.toString();
                    {
                        int subTitleNameLen = dirName.length();
                        int nameLen = name.length();
                        // Strips a trailing separator plus name so only the containing path
                        // remains. For "/sdcard/x/a.srt" and "a.srt", the length is 15, nameLen is
                        // 5, index 9 is '/', and the result is "/sdcard/x".
                        if (subTitleNameLen > nameLen &&
                            dirName.charAt(subTitleNameLen - nameLen - 1) == File.separatorChar &&
                            dirName.endsWith(name))
                        {
                            dirName = dirName.substring(0, subTitleNameLen - nameLen - 1);
                        }
                    }
                    break;
                }
            }
        }
        // The directory is appended only if it is non-empty and differs from the name, ignoring
        // case.
        if (dirName != null && dirName.length() > 0 &&
            !name.equalsIgnoreCase(dirName))
        {
            SpannableStringBuilder ss = new SpannableStringBuilder();
            displayText = ss;
            ss.append(name);
            int sl = ss.length();
            // The span starts empty at the end of the name. Because its end is inclusive, the
            // appended " (dir)" text falls inside it.
            ss.setSpan(L.getDirectoryNameSpan(), sl, sl, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            displayText = ss.append(" (").append(dirName).append(')');
        } else
            displayText = name;
        return displayText;
    }

    public static File[] listSubtitleFiles(final String baseName, String... dirs) {
        final List<File> files = new ArrayList<File>();
        for (String dir : dirs) {
            // Null directories are skipped. Matching files from all directories are collected in
            // directory order.
            if (dir != null)
                Files.forEachFile(dir, new FileCallback() {
                    @Override
                    public final void onFile(String dir, String fileName) {
                        if (matchesFileName(baseName, fileName, true))
                            files.add(new File(dir, fileName));
                    }
                });
        }
        return files.toArray(new File[files.size()]);
    }

    public static File findSameNameFile(File file, final String baseName) {
        final int lastDot = baseName.lastIndexOf('.');
        // Only a base name ending in ".sub" (group 2) is paired.
        if (lastDot <= 0 || extensionIndexAt(baseName, lastDot + 1) != 2)
            return null;
        return Files.findFile(file, new FilenameFilter() {
                @Override
                public final boolean accept(File dir, String fileName) {
                    // Accepts an ".idx" file (group 5) whose dot is at the same index and whose
                    // prefix matches ignoring case. For example, "Movie.sub" finds "movie.IDX".
                    return (getExtensionIndex(fileName) == 5) &&
                        lastDot == fileName.lastIndexOf('.') &&
                        baseName.regionMatches(true, 0, fileName, 0, lastDot);
                }
            });
    }
}
