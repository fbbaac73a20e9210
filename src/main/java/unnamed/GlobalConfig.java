/*
 * Holds the app-wide ConfigBean in a static field and mirrors its JSON in the "online" shared
 * preferences under "globalConfig". An empty update or an isOnline check can then restore it from
 * there. It also decides whether the device counts as in India, from its network codes or else its
 * time zone.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.torvonex.videoplayer.App;
import com.torvonex.videoplayer.ad.online.model.bean.ConfigBean;

import org.joda.time.DateTimeZone;

public final class GlobalConfig {

    public static ConfigBean config;

    public static void setConfig(ConfigBean config, String configString) {
        GlobalConfig.config = config;
        SharedPreferences sp =
                App.context.getSharedPreferences("online", Context.MODE_PRIVATE);
        // An empty string keeps the passed config only when nothing is cached; otherwise the
        // cached JSON replaces it.
        if (!TextUtils.isEmpty(configString)) {
            // 如果配置不为空，则更新缓存
            sp.edit().putString("globalConfig", configString).apply();
        } else {
            // 使用上次配置
            String cacheConfig = sp.getString("globalConfig", null);
            if (!TextUtils.isEmpty(cacheConfig)) {
                GlobalConfig.config = GsonFactory.getGson().fromJson(cacheConfig, ConfigBean.class);
            }
        }
    }

    public static boolean needsPreload() {
        // With no config loaded yet, preloading is assumed to be needed.
        return config == null || config.getPreloadTime() > 0;
    }

    public static boolean isOnline() {
        if (Build.VERSION.SDK_INT < 16) return false;

        SharedPreferences sp =
                App.context.getSharedPreferences("online", Context.MODE_PRIVATE);
        String cacheConfig = sp.getString("globalConfig", null);
        if (!TextUtils.isEmpty(cacheConfig)) {
            // Re-reads the cache on every call and overwrites the static config with it.
            config = GsonFactory.getGson().fromJson(cacheConfig, ConfigBean.class);
        }
        return config != null && config.isOnline();
    }


    public static boolean isInIndia() {
        boolean isMatched = false;

        Configuration configuration = App.context.getResources().getConfiguration();
        final int mcc = configuration.mcc;
        final int mnc = configuration.mnc;

        // When mnc is 65535 the mcc checks are skipped and only the time zone decides. Otherwise
        // mcc 404, 405 or 406 returns true, any other positive mcc returns false, and mcc 0 falls
        // through to the time zone.
        if (mnc != 65535) {
            if (404 == mcc || 405 == mcc || 406 == mcc) {
                isMatched = true;
                return isMatched;
            }

            if (mcc > 0) {
                Log.i("mx", "mcc is not in india.");
                return isMatched;
            }
        }

        String TIME_ZONE_ID = DateTimeZone.getDefault().getID();
        // Only these three zone IDs count; any other zone returns false.
        if (!"Asia/Colombo".equals(TIME_ZONE_ID)
                && !"Asia/Kolkata".equals(TIME_ZONE_ID)
                && !"Asia/Calcutta".equals(TIME_ZONE_ID)) {
            Log.i("mx", "timezone is not in india. " + TIME_ZONE_ID);
            return isMatched;
        }

        isMatched = true;
        return isMatched;
    }

}
