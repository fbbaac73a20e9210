package unnamed;

import android.net.Uri;

import java.util.List;

public final class FileNameUtils {

    /**
     * Whether fileName is baseName followed by a dot and more, ignoring case: "Movie.en.srt" and
     * "movie.srt" match "movie"; "movie2.srt" does not.
     */
    public static boolean matchesBaseName(String baseName, String fileName) {
        int length = baseName.length();
        return fileName.length() > length && fileName.charAt(length) == '.' &&
            fileName.regionMatches(true, 0, baseName, 0, length);
    }

    /**
     * The name of the folder holding the uri's file, such as "movies" of "/sdcard/movies/a.srt";
     * null when the path has no folder.
     */
    public static String getDirectoryName(Uri uri) {
        List<String> segments = uri.getPathSegments();
        int count = segments.size();
        return count < 2 ? null : segments.get(count - 2);
    }
}
