/*
 * Formats counts, byte sizes and download states into localized display strings. formatCount picks
 * a magnitude bucket and scales the count so that formatThousands always receives the value times
 * 1000 of the chosen unit. Hindi locales use different bucket boundaries (1e5, 1e7, 1e9) than the
 * default (1e6, 1e9). If the Hindi check throws, the default buckets are used.
 */
package unnamed;

import android.content.Context;

import com.torvonex.videoplayer.ad.R;

import java.text.DecimalFormat;
import java.util.Locale;

public final class NumberFormatter {
    public static String formatCount(Context context, int count) {
        try {
            Locale locale = Locale.getDefault();
            // Only the language is compared, so Hindi in any region matches.
            if (locale != null && locale.getLanguage().equals(new Locale("hi").getLanguage())) {
                if (count < 1000) {
                    return context.getResources().getQuantityString(R.plurals.n_items, count, new Object[]{Integer.valueOf(count)});
                }
                if (count < 100000) {
                    return formatThousands(context, count, R.string.n_thousands);
                }
                if (count < 10000000) {
                    // For example, 2,500,000 / 100 = 25,000; 25,000 % 1000 = 0 is below 100, so
                    // "25" is put into hindi_thousand_hundrads.
                    return formatThousands(context, count / 100, R.string.hindi_thousand_hundrads);
                }
                if (count < 1000000000) {
                    return formatThousands(context, count / 10000, R.string.hindi_thousand_tens);
                }
                return formatThousands(context, count / 1000000, R.string.hindi_thousand_millions);
            }
        } catch (Exception e) {
        }
        // Default buckets: plain plural below 1,000, then thousands, millions and billions.
        if (count < 1000) {
            return context.getResources().getQuantityString(R.plurals.n_items, count, new Object[]{Integer.valueOf(count)});
        } else if (count < 1000000) {
            return formatThousands(context, count, R.string.n_thousands);
        } else {
            if (count < 1000000000) {
                // For example, 3,400,000 / 1000 = 3,400, which gives f = 3.4, formatted as "3.4"
                // with n_millions.
                return formatThousands(context, count / 1000, R.string.n_millions);
            }
            return formatThousands(context, count / 1000000, R.string.n_billions);
        }
    }

    /**
     * n holds the unit value times 1000. A remainder below 100 shows whole units (1,050 gives
     * "1"), a value under 10 units shows one decimal (1,500 gives "1.5"), and from 10 up whole
     * units are shown (12,500 gives "12").
     */
    private static String formatThousands(Context context, int n, int res) {
        if (n % 1000 < 100) {
            return context.getResources().getString(res, new Object[]{String.valueOf(n / 1000)});
        }
        // Integer division truncates, but "%.1f" rounds, so the two branches can differ at their
        // boundaries.
        float f = ((float) n) / 1000.0f;
        if (f < 10.0f) {
            return context.getResources().getString(res, new Object[]{String.format(Locale.getDefault(), "%.1f", new Object[]{Float.valueOf(f)})});
        }
        return context.getResources().getString(res, new Object[]{String.valueOf(n / 1000)});
    }

    /**
     * Queued, started and stopped states show their status label, plus downloaded and total sizes
     * once totalSize is non-zero. Finished shows only the total size, and any other state, null
     * included, shows status_complete.
     */
    public static String formatDownloadStatus(Context context, DownloadManager.DownloadState state, long progress, long totalSize) {
        if (state == DownloadManager.DownloadState.STATE_QUEUING) {
            if (totalSize == 0) {
                return context.getString(R.string.formatter_progress, context.getString(R.string.status_waiting));
            }
            return formatStatusWithProgress(context, R.string.status_waiting, progress, totalSize);
        } else if (state == DownloadManager.DownloadState.STATE_STARTED) {
            if (totalSize == 0) {
                return context.getString(R.string.formatter_progress, context.getString(R.string.status_preparing));
            }
            return formatStatusWithProgress(context, R.string.status_preparing, progress, totalSize);
        } else if (state == DownloadManager.DownloadState.STATE_STOPPED) {
            if (totalSize == 0) {
                return context.getString(R.string.formatter_progress, context.getString(R.string.status_paused));
            }
            return formatStatusWithProgress(context, R.string.status_paused, progress, totalSize);
        } else if (state == DownloadManager.DownloadState.STATE_FINISHED) {
            return formatBytesShort(context, totalSize);
        } else {
            return context.getResources().getString(R.string.status_complete);
        }
    }

    private static String formatStatusWithProgress(Context context, int statusLabel, long progress, long totalSize) {
        return context.getResources().getString(R.string.formatter_status_progress, new Object[]{context.getResources().getString(statusLabel), formatBytesShort(context, progress), formatBytesShort(context, totalSize)});
    }

    /**
     * The ".00" pattern always gives two decimals, so 1536 bytes becomes "1.50" in the KB string
     * and 512 bytes becomes "512.00".
     */
    private static String formatBytesShort(Context context, long byteSize) {
        return formatBytes(context, byteSize, new DecimalFormat(".00"));
    }

    /**
     * Binary units with thresholds at 1024, 1024² and 1024³, divided in float. A null format shows
     * whole numbers.
     */
    public static String formatBytes(Context context, long byteSize, DecimalFormat dec) {
        if (dec == null) {
            dec = new DecimalFormat("0");
        }
        if (byteSize < 1024) {
            return context.getResources().getString(R.string.formatter_bytes_short, new Object[]{dec.format(byteSize)});
        } else if (byteSize < 1048576) {
            return context.getResources().getString(R.string.formatter_kb_short, new Object[]{dec.format(byteSize / 1024.0f)});
        } else if (byteSize < 1073741824L) {
            return context.getResources().getString(R.string.formatter_mb_short, new Object[]{dec.format(byteSize / 1.048576E6f)});
        } else {
            return context.getResources().getString(R.string.formatter_gb_short, new Object[]{dec.format(byteSize / 1.0737418E9f)});
        }
    }

    /**
     * Uses the default locale's grouping separator; for example, 1234567 gives "1,234,567" in an
     * English locale.
     */
    public static String formatNumber(int number) {
        return new DecimalFormat("#,###").format(number);
    }
}
