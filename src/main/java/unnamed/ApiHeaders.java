/*
 * Builds the headers sent with API requests and the REST URLs for favorites and resource details.
 * The headers are a flat array of alternating names and values, filled from the default locale,
 * app preferences, the stored user session and display metrics. buildHeaders reads
 * App.applicationContext, so that context must be set before it runs.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.torvonex.videoplayer.ad.App;

import java.util.Locale;

public final class ApiHeaders {
    public static String[] buildHeaders() {
        String country;
        // Even indices hold header names and the next odd index holds the value. Every value
        // starts null except X-Platform, and each one is filled below by a fixed index, so
        // reordering the entries means changing those indices.
        String[] strArr = new String[]{"X-Country", null, "X-Lang", null, "X-App-Version", null, "X-Client-Id", null, "X-AV-Code", null, "X-Prefer-Lang", null, "Authorization", null, "X-Platform", "android", "X-Density", null, "X-Resolution", null};
        strArr[1] = Locale.getDefault().getCountry();
        // When the locale has no country, one is derived from the language. The fixed table is
        // tried first, then the first available locale with that language, and finally US.
        if (strArr[1] == null || strArr[1].isEmpty()) {
            int i;
            country = Locale.getDefault().getLanguage();
            strArr[1] = "";
            String[] fallbackCountries = new String[]{"en", "US", "de", "DE", "es", "ES", "fr", "FR", "ko", "KR", "it", "IT", "pt", "PT", "ru", "RU"};
            // Steps by 2 over the 16 entries, comparing the language at even i and taking the
            // country at i+1; for example, language "de" matches at i=2 and gives "DE".
            for (i = 0; i < 16; i += 2) {
                if (fallbackCountries[i].equals(country)) {
                    strArr[1] = fallbackCountries[i + 1];
                    break;
                }
            }
            if (strArr[1].isEmpty()) {
                Locale[] availableLocales = Locale.getAvailableLocales();
                i = availableLocales.length;
                for (int j = 0; j < i; j++) {
                    Locale locale = availableLocales[j];
                    // The first locale whose language matches wins, and its country may itself be
                    // empty, which the next check catches.
                    if (locale.getLanguage().equals(country)) {
                        strArr[1] = locale.getCountry();
                        break;
                    }
                }
            }
            if (strArr[1].isEmpty()) {
                strArr[1] = "US";
            }
        }
        strArr[3] = Locale.getDefault().getLanguage();
        // A null or empty language becomes an empty string.
        strArr[3] = strArr[3] == null ? "" : strArr[3].isEmpty() ? "" : strArr[3];
        strArr[5] = "1310001073";
        strArr[7] = DeviceUuid.getUuid(App.applicationContext);
        strArr[9] = String.valueOf(Build.VERSION.SDK_INT);
        // Gives an empty string when the preference was never stored.
        strArr[11] = App.applicationContext.getSharedPreferences("online", 0).getString("preferLang_v3", "");
        UserSession.getInstance();
        strArr[13] = UserSession.loadUserInfo().getToken();
        DisplayMetrics displayMetrics = App.applicationContext.getResources().getDisplayMetrics();
        strArr[17] = String.valueOf(displayMetrics.density);
        // For example, a 1080 by 1920 pixel display gives "1080x1920".
        strArr[19] = String.valueOf(displayMetrics.widthPixels) + "x" + String.valueOf(displayMetrics.heightPixels);
        return strArr;
    }

    public static String addFavoriteUrl(String str) {
        return "https://api.example/v1/ua/add/" + str;
    }

    public static String removeFavoriteUrl(String str) {
        return "https://api.example/v1/ua/remove/" + str;
    }

    public static String detailUrl(String resourceId, String resourceType) {
        return "https://api.example/v1/detail/" + resourceId + "/" + resourceType;
    }

    public static String detailUrlWithMusic(String resourceId, String resourceType, String musicId) {
        String detailPreUrl = "https://api.example/v1/detail/" + resourceId + "/" + resourceType;
        // musicId is URL-encoded and appended as a current_music query parameter only when it is
        // non-empty; otherwise the result equals detailUrl.
        return TextUtils.isEmpty(musicId) ? detailPreUrl : detailPreUrl + "?current_music=" + UrlUtils.encodeUrl(musicId);
    }
}
