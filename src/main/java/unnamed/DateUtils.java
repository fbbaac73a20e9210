package unnamed;

import android.text.TextUtils;

public final class DateUtils {

    /**
     * The year of a date that starts with it ("2018-05-01" gives "2018"); "" when there is none.
     */
    public static String getYear(String date) {
        if (TextUtils.isEmpty(date) || date.length() < 4) {
            return "";
        }
        return date.substring(0, 4);
    }
}
