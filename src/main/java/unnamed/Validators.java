/*
 * Null-safe checks: a string is valid unless it is null, empty or the literal "null", and hasIndex
 * is true when i is below the list size.
 */
package unnamed;

import android.text.TextUtils;

import java.util.List;

public final class Validators {
    public static boolean isValidString(String string) {
        return (string == null || TextUtils.isEmpty(string) || "null".equals(string)) ? false : true;
    }

    public static boolean hasIndex(List list, int i) {
        return (list == null || list.isEmpty() || list.size() <= i) ? false : true;
    }
}
