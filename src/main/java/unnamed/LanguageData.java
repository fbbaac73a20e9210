/*
 * Holds three parallel arrays of 11 entries each, so one index gives a language's key (names), its
 * string resource id (resIds) and its native-script name (nativeNames). A new language must go
 * into all three at the same index.
 */
package unnamed;

import com.torvonex.videoplayer.ad.R;

public final class LanguageData {
    public String[] names = new String[]{"hindi", "english", "tamil", "telugu", "punjabi", "bhojpuri", "malayalam", "kannada", "bengali", "marathi", "gujarati"};
    public int[] resIds = new int[]{R.string.language_hindi, R.string.language_english, R.string.language_tamil, R.string.language_telugu, R.string.language_punjabi, R.string.language_bhojpuri, R.string.language_malayalam, R.string.language_kannada, R.string.language_bengali, R.string.language_marathi, R.string.language_gujarati};
    public String[] nativeNames = new String[]{"हिन्दी", "English", "தமிழ்", "తెలుగు", "ਪੰਜਾਬੀ", "भोजपुरी", "മലയാളം", "ಕನ್ನಡ", "বাংলা", "मराठी", "ગુજરાતી"};
}
