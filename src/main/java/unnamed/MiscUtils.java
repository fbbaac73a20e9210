/*
 * Shared helpers for gzip compression, JSON and ISO 8601 formatting, reading a text file, posting
 * a JSON body over HTTP, letting pool threads time out, and copying a value into a Bundle by its
 * runtime type. Errors raised while closing streams are passed to ErrorReporter rather than
 * thrown. postJson turns any failure into a return value of -1.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;
import com.google.gson.GsonBuilder;

public final class MiscUtils {
    public static byte[] gzip(byte[] data) throws IOException {
        GZIPOutputStream gos = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            gos = new GZIPOutputStream(bos);
            gos.write(data);
            // Closing writes the gzip trailer, so it must happen before toByteArray. Reading the
            // bytes earlier would return data without its end.
            gos.close();
            return bos.toByteArray();
        } finally {
            // Runs even when write throws, so the compressor is closed on every path. On success
            // it has already been closed above.
            closeQuietly(gos);
        }
    }

    /**
     * Unlike closeLogged below, this catches any Throwable, including Errors, and reports it
     * rather than rethrowing.
     */
    private static void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (final Throwable t) {
            ErrorReporter.report(t);
        }
    }

    public static boolean isAppInForeground(final Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        final String packageName = context.getApplicationContext().getPackageName();
        final List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // getRunningAppProcesses can return null, which counts as not being in the foreground.
        if (appProcesses == null) return false;
        for (final ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process named exactly as the package counts, so a separate process such as
            // "pkg:remote" does not match. The importance must equal IMPORTANCE_FOREGROUND
            // exactly.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public static String toJson(final Object object) {
        return new GsonBuilder().setPrettyPrinting().create().toJson(object);
    }

    public static String formatIso8601(final Date date) {
        // A new formatter is made on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared. Z writes the zone offset as a sign and four digits with no
        // colon, in the default time zone.
        final SimpleDateFormat iso8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH);
        return iso8601.format(date);
    }

    private static String readStream(final InputStream inputStream) throws IOException {
        final BufferedReader input = new BufferedReader(new InputStreamReader(inputStream));
        final StringBuilder responseOutput = new StringBuilder();
        String line;
        while ((line = input.readLine()) != null) {
            // readLine drops line terminators, so each line gets a single newline. CRLF input
            // comes back with LF only, and a last line without a break gains one. An empty stream
            // gives an empty string.
            responseOutput.append(line).append("\n");
        }
        // Closing the reader also closes the stream passed in. readFile's close in its finally
        // block therefore repeats it, and that block also covers the case where reading throws.
        input.close();
        return responseOutput.toString();
    }

    public static String readFile(final String path) throws IOException {
        final File file = new File(path);
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            return readStream(fileInputStream);
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (final Exception ex) {
                    // suppress
                }
            }
        }
    }

    public static int postJson(final String url, final String body) {
        OutputStream outputStream = null;
        BufferedWriter bufferedWriter = null;
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(ApiInterceptor.rewrite(url)).openConnection();
            urlConnection.setReadTimeout(60 * 1000);
            urlConnection.setConnectTimeout(15 * 1000);
            urlConnection.setRequestMethod("POST");
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("Content-Type", "application/json; charset=" + "UTF-8");
            outputStream = urlConnection.getOutputStream();
            bufferedWriter = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            bufferedWriter.write(body);
            bufferedWriter.flush();
            bufferedWriter.close();
            outputStream.close();
            // getResponseCode sends the request and waits for the status, bounded by the 60-second
            // read timeout. Connecting may take up to 15 seconds before that.
            return urlConnection.getResponseCode();
        } catch (final Exception ex) {
            ErrorReporter.report(ex);
            return -1;
        } finally {
            if (urlConnection != null) {
                try {
                    // getInputStream throws for error statuses such as 404, so each cleanup step
                    // has its own try. The error stream is closed next, so both response streams
                    // are released before disconnect.
                    closeLogged(urlConnection.getInputStream());
                } catch (final Exception ex) {
                    // suppress
                }
            }
            if (urlConnection != null) {
                try {
                    closeLogged(urlConnection.getErrorStream());
                } catch (final Exception ex) {
                    // suppress
                }
            }
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (final Exception ex) {
                    // suppress
                }
            }
            // On success both were already closed. These calls cover the paths where writing
            // failed part way.
            closeLogged(outputStream);
            closeLogged(bufferedWriter);
        }
    }

    private static void closeLogged(final Closeable closeable) {
        try {
            if (closeable != null) closeable.close();
        } catch (final Exception ex) {
            ErrorReporter.report(ex);
        }
    }

    public static void allowCoreThreadTimeout(final Executor executor) {
        // The keep-alive time is set first because allowCoreThreadTimeOut(true) throws
        // IllegalArgumentException when the keep-alive time is not above zero. Idle core threads
        // then end after one second. Executors of any other type are left unchanged.
        if (executor instanceof ThreadPoolExecutor) {
            ((ThreadPoolExecutor) executor).setKeepAliveTime(1, TimeUnit.SECONDS);
            ((ThreadPoolExecutor) executor).allowCoreThreadTimeOut(true);
        }
    }

    public static void putValue(final Bundle bundle, final String key, final Object value) {
        // A null value stores nothing and leaves any existing entry for the key in place.
        if (value == null) return;
        if (value instanceof Integer) {
            // Integer, Short and Float are widened. Integer 5 is stored with putLong, so getLong
            // returns 5 while getInt returns its default.
            bundle.putLong(key, ((Integer) value).intValue());
        } else if (value instanceof Float) {
            bundle.putDouble(key, ((Float) value).floatValue());
        } else if (value instanceof Double) {
            bundle.putDouble(key, ((Double) value).doubleValue());
        } else if (value instanceof Long) {
            bundle.putLong(key, ((Long) value).longValue());
        } else if (value instanceof Short) {
            bundle.putLong(key, ((Short) value).shortValue());
        } else if (value instanceof String) {
            bundle.putString(key, (String) value);
        } else if (value instanceof CharSequence) {
            bundle.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Boolean) {
            bundle.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer[]) {
            // Boxed arrays are unboxed element by element, and a null element throws
            // NullPointerException.
            Integer[] values = (Integer[]) value;
            int[] elements = new int[values.length];
            for (int i = 0; i < elements.length; i++) {
                elements[i] = values[i];
            }
            bundle.putIntArray(key, elements);
        } else if (value instanceof Float[]) {
            Float[] values = (Float[]) value;
            float[] elements = new float[values.length];
            for (int i = 0; i < elements.length; i++) {
                elements[i] = values[i];
            }
            bundle.putFloatArray(key, elements);
        } else if (value instanceof Double[]) {
            Double[] values = (Double[]) value;
            double[] elements = new double[values.length];
            for (int i = 0; i < elements.length; i++) {
                elements[i] = values[i];
            }
            bundle.putDoubleArray(key, elements);
        } else if (value instanceof Long[]) {
            Long[] values = (Long[]) value;
            long[] elements = new long[values.length];
            for (int i = 0; i < elements.length; i++) {
                elements[i] = values[i];
            }
            bundle.putLongArray(key, elements);
        } else if (value instanceof Short[]) {
            Short[] values = (Short[]) value;
            short[] elements = new short[values.length];
            for (int i = 0; i < elements.length; i++) {
                elements[i] = values[i];
            }
            bundle.putShortArray(key, elements);
        } else if (value instanceof String[]) {
            bundle.putStringArray(key, (String[]) value);
        } else if (value instanceof CharSequence[]) {
            bundle.putCharSequenceArray(key, (CharSequence[]) value);
        } else if (value instanceof Boolean[]) {
            Boolean[] values = (Boolean[]) value;
            boolean[] elements = new boolean[values.length];
            for (int i = 0; i < elements.length; i++) {
                elements[i] = values[i];
            }
            bundle.putBooleanArray(key, elements);
        } else {
            // Primitive arrays such as int[], and all other types, end here. For example, a Byte
            // value throws with the message "Byte is not supported."
            throw new RuntimeException(value.getClass().getSimpleName() + " is not supported.");
        }
    }
}
