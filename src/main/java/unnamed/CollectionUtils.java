/*
 * Null-tolerant helpers: an emptiness test that treats null like an empty collection, and a join
 * that skips null or empty strings.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Collection;
import java.util.List;

public final class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Joins the non-empty entries with ", ".
     */
    public static String join(List<String> list) {
        return join(list, ", ");
    }

    public static String join(List<String> list, String separator) {
        StringBuilder builder = new StringBuilder();
        if (list != null) {
            for (String s : list) {
                if (TextUtils.isEmpty(s)) continue;
                // The separator goes only before the second and later kept entries, so ["a", "",
                // "b"] gives "a, b" and a null list gives "".
                if (builder.length() > 0) builder.append(separator);
                builder.append(s);
            }
        }
        return builder.toString();
    }
}
