/*
 * Filters parsed ad specs by schedule and probability before they are served. The default parser
 * builds the spec, then the JSON config decides. With no start time the spec is served, and a
 * future start or passed expiry rejects it. Otherwise a probability draw decides, either fresh on
 * each call or remembered in the "adMetadata" preferences under keys built from the ad id and
 * start time. Expiry also removes that ad's stored draws.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONObject;

/**
 * 广告配置选择规则实现:
 * * "strategy":"day" 每天按照probability计算几率,取得一个随机概率
 *
 * 可在广告配置文件中配置的全局的广告控制参数:
 * * "expired" 广告从开始投放时间起的有效分钟数, 过了这个时间广告不再投放, -1 表示不过期
 * * "startTime":"2018-01-01 00:00" 广告开始投放的日期和时间
 * * "format":"yyyy-MM-dd HH:mm" 广告开始投放日期的解析格式, 这个是默认的
 * * "strategy":"day" 分发策略, 支持 once/session/day, 默认是day
 *      session每次按概率计算, day每天计算一次并保存结果, once只计算一次并保存结果
 * * "probability" 投放概率, 默认1.0
 */

public final class AdSelectorImpl implements AdConfigParser {

    private final Context context;

    public AdSelectorImpl(Context context) {
        this.context = context;
    }

    @Override
    public AdSpec parse(JSONObject config) {
        AdSpec adSpec = AdConfigParser.DEFAULT.parse(config);
        if (adSpec == null)
            return null;

        // Preferences are opened lazily on the first parse and kept in the field for later calls.
        if (prefs == null) {
            prefs = context.getSharedPreferences("adMetadata", Context.MODE_PRIVATE);
        }
        int expired = config.optInt("expired", -1);
        String startTime = config.optString("startTime", "");
        String dateFormat = config.optString("format", "yyyy-MM-dd HH:mm");
        String strategy = config.optString("strategy", "day");
        Calendar calendar = Calendar.getInstance();
        Date now = calendar.getTime();
        Date since = null;
        try {

            if (!TextUtils.isEmpty(startTime)) {
                // The English locale makes month names in the pattern parse the same on any device
                // language; a malformed date or pattern throws into the catch below, which rejects
                // the ad.
                SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
                since = formatter.parse(startTime);
            }
            if (since == null)
                return adSpec;

            // 广告还没有开始投放
            if (since.after(now)) {
                return null;
            }

            // 没有配置过期时间, 直接投放
            if (expired == -1)
                return adSpec;
            // Converts minutes to milliseconds: expired 30 puts the cutoff 1,800,000 ms after the
            // start, and the long literal keeps the product from overflowing int.
            long expiredTime = since.getTime() + expired * 60L * 1000;
            if (expiredTime < now.getTime()) {
                // 广告过期, 清除之前存储的key
                clearExpired(adSpec, since, prefs);
                return null;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            return null;
        }

        double probability = config.optDouble("probability", 1.0);
        // 概率为1只需要判断是否过期, 不判断其他发放条件
        if (probability > 1.0 || Math.abs(1.0 - probability) < 1.0E-8)
            return adSpec;
        if (TextUtils.equals(strategy, "session")) {
            return randomChance(probability) ? adSpec : null;
        } else if (TextUtils.equals(strategy, "day")) {
            String prefKey = buildKeyPrefix(adSpec, since);
            // Appending the year, month and day gives one stored draw per calendar day; the month
            // is shifted by one because Calendar.MONTH counts from zero.
            prefKey = prefKey + "_" + calendar.get(Calendar.YEAR) + "_" + (calendar.get(Calendar.MONTH) + 1) + "_" + calendar.get(Calendar.DAY_OF_MONTH);
            return decideWithStore(prefKey, probability, adSpec, prefs);
        } else if (TextUtils.equals(strategy, "once")) {
            String prefKey = buildKeyPrefix(adSpec, since);
            return decideWithStore(prefKey, probability, adSpec, prefs);
        }

        // Any strategy other than session, day or once rejects the ad.
        return null;
    }

    private SharedPreferences prefs;

    /**
     * A stored 0 means no draw yet, 1 a win and -1 a loss; the first draw is saved with apply, so
     * later calls for the same key repeat its result without drawing again.
     */
    private static AdSpec decideWithStore(String prefKey, double probability, AdSpec adSpec, SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();
        int status = prefs.getInt(prefKey, 0);
        if (status == 0) {
            boolean r = randomChance(probability);
            editor.putInt(prefKey, r ? 1 : -1);
            editor.apply();
            return r ? adSpec : null;
        }
        // 上次计算中奖,继续投放
        if (status == 1)
            return adSpec;
        // 上次计算就没中奖,以后都没戏
        if (status == -1)
            return null;
        return null;
    }

    private static void clearExpired(AdSpec adSpec, Date since, SharedPreferences prefs) {
        try {
            String keyPrefix = buildKeyPrefix(adSpec, since);
            Map<String, ?> stats = prefs.getAll();
            List<String> removals = new LinkedList<>();
            Set<String> keys = stats.keySet();
            for (String k: keys) {
                // Matching uses contains, so every key holding adId_startMillis is removed,
                // covering the once key and all day keys for that ad.
                if (k.contains(keyPrefix))
                    removals.add(k);
            }
            if (removals.size() > 0) {
                SharedPreferences.Editor editor = prefs.edit();
                for (String r: removals)
                    editor.remove(r);
                editor.apply();
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }

    }

    /**
     * 本地存储key前缀:
     * adId_startTime
     */
    private static String buildKeyPrefix(AdSpec adSpec, Date date) {
        return adSpec.adId + "_" + String.valueOf(date.getTime());
    }

    /** 计算有几率 probability/1.0 有中奖 */
    private static boolean randomChance(double probability) {
        Random random = new Random();
        // The remainder lies in -9999..9999, so its absolute value is 0..9999; with probability
        // 0.3 a win needs a value below 3000, roughly 30 percent, and probability 0 never wins.
        int r = random.nextInt() % 10000;
        // 中奖就是用10000取余,看返回的随机整数是不是小于概率部分
        return Math.abs(r) < probability * 10000;
    }

}
