/*
 * Reads a stream from upstream while copying its beginning, or all of it, into a disk cache entry,
 * and reports end of input once that copy is done. open picks how many bytes to keep and writes a
 * range header first. It then wraps upstream in a ListenedDataSource whose CacheSink copies each
 * chunk to cacheOutput. The shared finished flag, set when the cache write completes, makes read
 * return -1; close clears it. A cache hit yields an empty stream.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class CachingDataSource implements DataSource {

  private final DataSource upstream;
  DiskCache cache;

  private DataSpec dataSpec;
  private String uriString;
  private String cacheKey;
  String cachePath;
  private long contentLength;

  // The stream this data source is reading from at any given point.
  private DataSource currentSource;

  // Output stream for writing data to cache.
  OutputStream cacheOutput;
  boolean finished;

  private int maxCacheSeconds;
  private String cachedMetadata;

  public CachingDataSource(DataSource upstream, DiskCache cache, int maxCacheSeconds) {
    this.upstream = upstream;
    this.cache = cache;
    this.maxCacheSeconds = maxCacheSeconds;
  }

  @Override
  public long open(DataSpec dataSpec) throws IOException {
    this.dataSpec = dataSpec;
    uriString = dataSpec.uri.toString();
    // cachePath is where a new entry is written; cachedMetadata is non-empty only when a committed
    // entry already exists.
    cacheKey = CacheConfig.hashKey(uriString + "-first");
    cachePath = cache.getTempPath(cacheKey);
    cachedMetadata = cache.getFilePath(cacheKey);
    if (TextUtils.isEmpty(cachedMetadata)) { // Cache miss.
      // The original length only sizes the cache; the upstream request below drops it, so
      // contentLength measures to the end.
      long requestLength = dataSpec.length;
      // Request the content up to its end.
      dataSpec = new DataSpec(dataSpec.uri, dataSpec.postBody, dataSpec.absoluteStreamPosition, dataSpec.position, -1, dataSpec.key, dataSpec.flags);
      long requestedBytes = upstream.open(dataSpec);
      this.contentLength = requestedBytes;
      // If the actual length is unknown, bail out.
      if (contentLength < 0) {
        currentSource = this.upstream;
        return requestedBytes;
      }
      // Determine cache mode.
      int cacheBytes;
      if (requestLength != -1) {
        // requestLength / 1000 is compared with maxCacheSeconds. Example: requestLength 30000
        // gives 30; with maxCacheSeconds 10 and contentLength 3,000,000, cacheBytes = 3,000,000 *
        // 10 / 30 = 1,000,000.
        long segmentDuration = requestLength / 1000;
        if (maxCacheSeconds <= segmentDuration) {
          cacheBytes = (int) (contentLength * maxCacheSeconds / segmentDuration);
        } else {
          cacheBytes = (int) contentLength;
        }
      } else if (contentLength > 524288) {
        // Without a requested length, cache at most 512 KiB.
        cacheBytes = 524288;
      } else {
        cacheBytes = (int) (contentLength);
      }
      // Open stream and start a write.
      if (cacheBytes == (int) contentLength) {
        // Cache the whole file.
        currentSource = new ListenedDataSource(upstream, contentLength, new CacheSink() {
          @Override
          public void onComplete() {
            // Once set, read returns -1 whatever the underlying read returned.
            finished = true;
            try {
              cacheOutput.close();
              cacheOutput = null;
              cache.commit(cachePath);
            } catch (Exception e) {
              ErrorReporter.report(e);
            }
            // Runs after the try, so the file is also released when close or commit threw before
            // cacheOutput was cleared.
            HttpClientUtils.closeQuietly(cacheOutput);
            cacheOutput = null;
          }
        });
        cacheOutput = openCacheOutput(cachePath);
        // Header records total length and stored length, both contentLength here.
        RangeHeader.write(cacheOutput, contentLength, contentLength);
      } else {
        // Cache partially.
        currentSource = new ListenedDataSource(upstream, contentLength, new CacheSink() {
          @Override
          public void onComplete() {
            // Only releases the file; committing happens in CacheCommitter, so a stream ending
            // before cacheBytes bytes leaves the entry uncommitted.
            HttpClientUtils.closeQuietly(cacheOutput);
            cacheOutput = null;
          }
        });
        // Write the first cacheBytes bytes to the cache and discard the rest.
        OutputStream cacheOut = openCacheOutput(cachePath);
        RangeHeader.write(cacheOut, contentLength, cacheBytes);
        // The first cacheBytes bytes go to the file and the rest are discarded; when the file
        // holds exactly cacheBytes, CacheCommitter sets finished, closes and commits it.
        cacheOutput = new ThresholdOutputStream(
            cacheOut,
            cacheBytes,
            new OutputStream() {
              @Override
              public void write(int b) {
              }

              @Override
              public void write(byte[] b) {
              }

              @Override
              public void write(byte[] b, int off, int len) {
              }
            },
            new CacheCommitter(this));
      }
      return requestedBytes;
    } else { // Cache hit. Go no further.
      currentSource = new DataSource() {
        @Override
        public long open(DataSpec dataSpec) throws IOException {
          return 0;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
          return -1;
        }

        @Override
        public Uri getUri() {
          return null;
        }

        @Override
        public void close() throws IOException {

        }
      };
      return 0;
    }
  }

  private static OutputStream openCacheOutput(String path) throws IOException {
    return new BufferedOutputStream(new FileOutputStream(path));
  }

  @Override
  public final int read(byte[] buffer, int offset, int readLength) throws IOException {
    int bytesRead = currentSource.read(buffer, offset, readLength);
    // Checked after delegating, so the call that completes the cache write still consumes upstream
    // data but reports -1.
    if (finished) {
      return -1;
    }
    return bytesRead;
  }

  @Override
  public Uri getUri() {
    return dataSpec.uri;
  }

  @Override
  public void close() throws IOException {
    HttpClientUtils.closeQuietly(cacheOutput);
    cacheOutput = null;
    // Cleared so the next open starts with reads enabled.
    finished = false;
    if (currentSource != null) {
      currentSource.close();
      currentSource = null;
    }
  }

  abstract class CacheSink implements ListenedDataSource.ProgressListener {
    @Override
    public final void onBytes(byte[] data, int offset, int length) throws IOException {
      // cacheOutput is null after completion or close, so later chunks are dropped.
      if (cacheOutput != null) {
        cacheOutput.write(data, offset, length);
      }
    }
  }

}
