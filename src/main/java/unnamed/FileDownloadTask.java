/*
 * Extends the HTTP download task to write received bytes into a side file named by adding .tmp to
 * the target path, then renames it onto the target when finished. start picks up the byte count
 * from any existing temp file, cancel closes the stream and keeps the partial file, and discard
 * deletes both files.
 */
package unnamed;

import com.squareup.okhttp.OkHttpClient;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

public final class FileDownloadTask extends HttpDownloadTask {
    private BufferedOutputStream mBos;
    private final String mFilePath;

    FileDownloadTask(String filePath, OkHttpClient okHttpClient, Object tag, String url, DownloadProgressListener listener) {
        super(okHttpClient, tag, url, listener);
        this.mFilePath = filePath;
    }

    @Override
    public final void start(ExecutorService executorService) {
        this.downloadedSize = 0;
        this.totalSize = 0;
        File file = new File(tempPath());
        if (file.exists()) {
            // A leftover temp file sets the starting count: 3000 bytes already on disk make
            // downloadedSize 3000.
            this.downloadedSize = file.length();
        }
        super.start(executorService);
    }

    @Override
    public final void cancel() {
        super.cancel();
        HttpClientUtils.closeQuietly(this.mBos);
        this.mBos = null;
    }

    @Override
    public final void discard() {
        super.discard();
        new File(tempPath()).delete();
        new File(this.mFilePath).delete();
    }

    private String tempPath() {
        return this.mFilePath + ".tmp";
    }

    @Override
    protected final void onData(byte[] bArr, int i) throws IOException {
        super.onData(bArr, i);
        if (this.mBos == null) {
            // The stream is opened lazily in append mode, so new bytes follow any existing temp
            // content.
            this.mBos = new BufferedOutputStream(new FileOutputStream(tempPath(), true));
        }
        this.mBos.write(bArr, 0, i);
    }

    @Override
    protected final void onConnected() {
        super.onConnected();
        // The temp file is deleted when the base class reports a connection, before the stream is
        // opened by onData.
        new File(tempPath()).delete();
    }

    @Override
    protected final void onFinished() throws IOException {
        super.onFinished();
        // Closing flushes the buffered bytes before the rename, so the target file gets the
        // complete data.
        this.mBos.close();
        this.mBos = null;
        new File(tempPath()).renameTo(new File(this.mFilePath));
    }
}
