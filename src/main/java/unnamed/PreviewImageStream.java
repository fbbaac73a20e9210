/*
 * Fetches a preview image from a URL into a local JPEG cache and hands out streams to it.
 * openStream opens the cached file when it exists and no download is marked in progress. Otherwise
 * it starts a download into that file through HttpDownloadEngine and returns null, so callers have
 * to ask again later. The file lives in the "previewimage" directory and is named by the Md5Hex of
 * the URL, so equal URLs share one file. onProgress sets the downloading flag, and onSizeUpdated
 * and onError clear it.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Preview Image Stream Loader.
 */

public final class PreviewImageStream implements DownloadProgressListener {
    private String url;
    private String previewDirectory;
    private boolean downloading;
    private HttpDownloadEngine loader = new HttpDownloadEngine();

    public PreviewImageStream(String url) {
        this.url = url;
        this.previewDirectory = Md5Hex.md5Hex(url);
        this.downloading = false;
    }

    private static File previewDir() {
        return FileUtils.subDirectory(FileUtils.rootDirectory(),
                "previewimage");
    }

    private static File cacheFile(String url) {
        return new File(previewDir(), Md5Hex.md5Hex(url) + ".jpg");
    }

    /**
     * Open the stream for the image and start the download if needed
     * @return the cached image, or null while it is not available
     */
    public final InputStream openStream() {
        if (!TextUtils.isEmpty(this.url)) {
            // While downloading is set, an existing file is not opened and startWithUrl is called
            // again with the same arguments.
            if (!this.downloading) {
                File cachedFile = cacheFile(this.url);
                if (cachedFile.exists() && cachedFile.isFile()) {
                    try {
                        return new FileInputStream(cacheFile(this.url));
                    } catch (FileNotFoundException e) {
                        // If opening fails, the error is reported and null is returned without
                        // starting a download.
                        ErrorReporter.report(e);
                    }
                    return null;
                }
            }
            this.downloading = true;
            this.loader.startWithUrl(this.previewDirectory, this.url,
                    cacheFile(this.url).getAbsolutePath(), this);
        }
        return null;
    }

    /* The download progress listeners */
    @Override
    public final void onProgress(Object obj, long arg5, long arg7) {
        this.downloading = true;
    }

    @Override
    public final void onSizeUpdated(Object obj, long arg3, long arg5) {
        this.downloading = false;
    }

    @Override
    public final void onError(Object obj, Throwable arg3) {
        this.downloading = false;
    }
}
