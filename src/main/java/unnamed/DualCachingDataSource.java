/*
 * Serves a media stream from up to three disk caches and fills them while reading from upstream.
 * Content of unknown length is stored whole, without a header, in metadataCache; otherwise it is
 * split into a first part in cache and a second part in secondaryCache, each file starting with a
 * 48-byte RangeHeader holding total length and part length. open checks these entries in that
 * order, validates headers against file sizes, and builds a FileDataSource, a SequenceDataSource
 * or an upstream-backed ListenedDataSource positioned at dataSpec.position. Cache writes go
 * through the shared output field, fed by DualCacheSink or a TransferTrackingDataSource listener;
 * committers publish the files and close deletes the temporary paths.
 */
package unnamed;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;


import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class DualCachingDataSource implements DataSource {

  /**
   * Thrown from open when headers, file sizes or readable lengths of a cached entry disagree, so
   * an inconsistent entry is not served.
   */
  static final class CacheMismatchException extends IOException {
  }

  private final DataSource upstream;
  final DiskCache cache;
  final DiskCache secondaryCache;
  final DiskCache metadataCache;

  // For opening and caching the requested stream.
  private String uriString;
  private String firstKey;
  private String secondKey;
  private String metadataKey;
  private DataSpec dataSpec;
  /**
   * Value open returns: bytes readable from the requested position, or negative when upstream does
   * not know the length.
   */
  private long resolvedLength;

  /**
   * Temporary paths that writes go to; the matching *Metadata fields hold committed entries and
   * are empty when none exists.
   */
  String firstFile;
  String secondFile;
  String metadataFile;
  private String firstMetadata;
  private String secondMetadata;
  private String wholeMetadata;

  // The stream this data source is reading from at any given point.
  private DataSource currentSource;

  // Output stream for writing data to cache.
  OutputStream output;

  public DualCachingDataSource(DataSource upstream, DiskCache cache, DiskCache secondaryCache,
      DiskCache metadataCache) {
    this.upstream = upstream;
    this.cache = cache;
    this.secondaryCache = secondaryCache;
    this.metadataCache = metadataCache;
  }

  @Override
  public long open(final DataSpec dataSpec) throws IOException {
    this.dataSpec = dataSpec;
    long start = SystemClock.elapsedRealtime();
    try {
      long bytesRemaining;

      uriString = dataSpec.uri.toString();
      // A request with a bounded length skips every cache and goes straight to upstream.
      if (dataSpec.length != -1) {
        currentSource = upstream;
        return upstream.open(dataSpec);
      }
      // Generate file names.
      // first key contains the 1st half of file.
      firstKey = CacheConfig.hashKey(uriString + "-first");
      // second key contains the 2nd half of file.
      secondKey = CacheConfig.hashKey(uriString + "-second");
      // metadata key holds the whole file.
      metadataKey = CacheConfig.hashKey(uriString);
      // Determine cache paths.
      firstFile = cache.getTempPath(firstKey);
      secondFile = secondaryCache.getTempPath(secondKey);
      metadataFile = metadataCache.getTempPath(metadataKey);
      firstMetadata = cache.getFilePath(firstKey);
      secondMetadata = secondaryCache.getFilePath(secondKey);
      // Only the whole-file key has no suffix; which of these three lookups are non-empty decides
      // the branch below.
      wholeMetadata = metadataCache.getFilePath(metadataKey);
      // Cache lookup.
      if (!TextUtils.isEmpty(wholeMetadata)) {
        // A whole-file entry has no header, so the requested position is used directly as the file
        // offset.
        File metadataFile = new File(wholeMetadata);
        DataSpec realDataSpec;
        if (dataSpec.position == -1 || dataSpec.position == 0) {
          realDataSpec = new DataSpec(
              Uri.fromFile(metadataFile),
              0,
              0,
              dataSpec.length,
              null,
              0);
        } else {
          realDataSpec = new DataSpec(
              Uri.fromFile(metadataFile),
              0,
              dataSpec.position,
              dataSpec.length,
              null,
              0);
        }
        FileDataSource currentSource = new FileDataSource();
        bytesRemaining = currentSource.open(realDataSpec);
        // The field is assigned only after the file opened, so a failing open leaves it unchanged.
        this.currentSource = currentSource;
        this.resolvedLength = bytesRemaining;
      } else if (!TextUtils.isEmpty(firstMetadata) && !TextUtils.isEmpty(secondMetadata)) {
        // Both parts are cached.
        File firstFile = new File(firstMetadata);
        File secondFile = new File(secondMetadata);
        RangeHeader firstRange = RangeHeader.read(firstFile);
        RangeHeader secondRange = RangeHeader.read(secondFile);
        // Both headers must be complete, agree on the total, and have part lengths summing to it.
        // Example: total 1000 with parts 100 and 900 passes; parts 100 and 800 throw.
        if (isPartialCache(firstFile.length(), firstRange.position, firstRange.length)
            || isPartialCache(secondFile.length(), secondRange.position, secondRange.length)
            || firstRange.position != secondRange.position
            || firstRange.length + secondRange.length != firstRange.position) {
          throw new CacheMismatchException();
        }

        DataSource firstSource = new FileDataSource();
        DataSource secondSource = new FileDataSource();
        if (dataSpec.position == -1 || dataSpec.position == 0) {
          // Both files are read from just past their 48-byte header to their end.
          DataSpec firstPartSpec = new DataSpec(
              Uri.fromFile(firstFile),
              0,
              48L,
              -1L,
              null,
              0);
          DataSpec secondPartSpec = new DataSpec(
              Uri.fromFile(secondFile),
              0,
              48L,
              -1L,
              null,
              0);
          long firstPartLength = firstSource.open(firstPartSpec);
          long secondPartLength = secondSource.open(secondPartSpec);
          if (firstPartLength + secondPartLength != firstRange.position) {
            throw new CacheMismatchException();
          }
          currentSource = new SequenceDataSource(
              dataSpec,
              firstSource,
              secondSource);
          resolvedLength = firstPartLength + secondPartLength;
        } else if (dataSpec.position < firstRange.length) {
          DataSpec firstPartSpec = new DataSpec(
              Uri.fromFile(firstFile),
              0,
              48L + dataSpec.position,
              -1L,
              null,
              0);
          DataSpec secondPartSpec = new DataSpec(
              Uri.fromFile(secondFile),
              0,
              48L,
              -1L,
              null,
              0);
          long firstPartLength = firstSource.open(firstPartSpec);
          long secondPartLength = secondSource.open(secondPartSpec);
          if (firstPartLength + secondPartLength + dataSpec.position != firstRange.position) {
            throw new CacheMismatchException();
          }
          currentSource = new SequenceDataSource(
              dataSpec,
              firstSource,
              secondSource);
          resolvedLength = firstPartLength + secondPartLength;
        } else {
          // The position lies in the second part, so only that file is read. Example: total 1000,
          // first part 100, position 250 opens it at 48 + 150 and expects 750 bytes.
          DataSpec secondPartSpec = new DataSpec(
              Uri.fromFile(secondFile),
              0,
              48L + dataSpec.position - firstRange.length,
              -1L,
              null,
              0);
          long secondPartLength = secondSource.open(secondPartSpec);
          if (dataSpec.position + secondPartLength != firstRange.position) {
            throw new CacheMismatchException();
          }
          currentSource = secondSource;
          resolvedLength = secondPartLength;
        }
      } else if (TextUtils.isEmpty(firstMetadata) && !TextUtils.isEmpty(secondMetadata)) {
        // Only the second part is cached: load the whole file again.
        openWhole(dataSpec);
      } else if (!TextUtils.isEmpty(firstMetadata) && TextUtils.isEmpty(secondMetadata)) {
        // First file exists, 2nd does not.
        File firstFile = new File(DualCachingDataSource.this.firstMetadata);
        // In these headers position holds the total length and length the size of this part.
        RangeHeader firstRange = RangeHeader.read(firstFile);
        long position = firstRange.position;
        long length = firstRange.length;
        if (isPartialCache(firstFile.length(), position, length)) {
          throw new CacheMismatchException();
        }
        DataSource firstSource = new FileDataSource();
        // A part length equal to the total marks content stored entirely in the first file, as
        // openWhole does when the first part would be at most 1024 bytes.
        if (position == length) {
          // Fully-cached.
          if (dataSpec.position == -1 || dataSpec.position == 0) {
            // Whole file.
            long toRead = firstSource.open(new DataSpec(
                Uri.fromFile(firstFile),
                0,
                48L,
                -1L,
                null,
                0));
            if (toRead != length) {
              throw new CacheMismatchException();
            }
            resolvedLength = length;
            currentSource = firstSource;
          } else {
            // Read until the end of the file.
            long toRead = firstSource.open(new DataSpec(
                Uri.fromFile(firstFile),
                0,
                48L + dataSpec.position,
                -1L,
                null,
                0));
            if (dataSpec.position + toRead != length) {
              throw new CacheMismatchException();
            }
            resolvedLength = toRead;
            currentSource = firstSource;
          }
        } else {
          // Partially-cached.
          if (dataSpec.position == -1 || dataSpec.position == 0) {
            // Whole file.
            // The stream is partially cached so we have to read it.
            long toRead = firstSource.open(new DataSpec(
                Uri.fromFile(firstFile),
                0,
                48L,
                -1L,
                null,
                0));
            if (toRead != length) {
              throw new CacheMismatchException();
            }
            // The remainder starts where the cached part ends; upstream is wrapped with this
            // subrange in a LazyOpenDataSource rather than opened here.
            DataSpec remainingSpec = dataSpec.subrange(length);
            LazyOpenDataSource lazyDataSource = new LazyOpenDataSource(upstream,
                remainingSpec);
            // Read the rest of the stream in a caching data source, writing to secondary cache.
            bytesRemaining = position - length;
            // Example: total 1000 with 100 cached gives bytesRemaining 900; chunks from upstream
            // are copied into secondFile, whose header reads total 1000 and part 900, and the file
            // is committed to secondaryCache on completion.
            ListenedDataSource listenedDataSource = new ListenedDataSource(
                lazyDataSource,
                bytesRemaining,
                new DualCacheSink() {
                  @Override
                  public void onComplete() {
                    try {
                      output.close();
                      output = null;
                      secondaryCache.commit(secondFile);
                    } catch (IOException e) {
                      ErrorReporter.report(e);
                    }
                    // Runs after the try, so output is released even when close or commit threw
                    // before it was cleared.
                    HttpClientUtils.closeQuietly(output);
                    output = null;
                  }
                }
            );
            // The sequence data source is comprised of cached and not cached data.
            currentSource = new SequenceDataSource(
                dataSpec,
                firstSource,
                listenedDataSource);

            // Set up output stream.
            output = openOutput(secondFile);
            // Write the header.
            RangeHeader.write(output, position, bytesRemaining);
            // Cached bytes plus the upstream remainder, which together reach the total.
            resolvedLength = toRead + bytesRemaining;
          } else if (dataSpec.position < length) {
            // The request begins inside the cached part: read the rest of it, then the remainder
            // from upstream.
            long toRead = firstSource.open(new DataSpec(
                Uri.fromFile(firstFile),
                0,
                48L + dataSpec.position,
                -1L,
                null,
                0));
            // The first file must hold exactly the bytes from position to the end of the cached
            // part.
            if (dataSpec.position + toRead != length) {
              throw new CacheMismatchException();
            }
            DataSpec remainingSpec = dataSpec.subrange(length);
            LazyOpenDataSource lazyDataSource = new LazyOpenDataSource(upstream,
                remainingSpec);
            // Read the rest of the stream in a caching data source, writing to secondary cache.
            bytesRemaining = position - length;
            ListenedDataSource listenedDataSource = new ListenedDataSource(
                lazyDataSource,
                bytesRemaining,
                new DualCacheSink() {
                  @Override
                  public void onComplete() {
                    try {
                      output.close();
                      output = null;
                      secondaryCache.commit(secondFile);
                    } catch (IOException e) {
                      ErrorReporter.report(e);
                    }
                    HttpClientUtils.closeQuietly(output);
                    output = null;
                  }
                }
            );
            // The sequence data source is comprised of cached and not cached data.
            currentSource = new SequenceDataSource(
                dataSpec,
                firstSource,
                listenedDataSource);

            // Set up output stream.
            output = openOutput(secondFile);
            // Write the header.
            RangeHeader.write(output, position, bytesRemaining);
            resolvedLength = toRead + bytesRemaining;
          }
          // A request starting beyond the cached part is read from upstream below.
        }
      } else {
        openWhole(dataSpec);
      }
      // Reached when no branch set a source: a first-part-only entry with position past its cached
      // bytes, or openWhole called with a non-zero position.
      if (currentSource == null) {
        // Nothing cached could serve the request.
        currentSource = upstream;
        resolvedLength = currentSource.open(dataSpec);
      }
      return resolvedLength;
    } finally {
    }
  }

  private static OutputStream openOutput(String path) throws IOException {
    return new BufferedOutputStream(new FileOutputStream(path));
  }

  // Each cache file starts with a 48-byte range header.
  private static boolean isPartialCache(long actualLength, long position, long length) {
    // True for an unusable header: a negative value, a part longer than the total, or a part
    // length differing from the file size minus 48. Example: a 148-byte file with total 1000 and
    // part 100 passes.
    return position < 0
        || length < 0
        || position < length // Invalid range
        || length != actualLength - 48L; // Length mismatch.
  }

  /**
   * Only requests from the start are cached; for any other position nothing is set and open falls
   * back to plain upstream.
   */
  private void openWhole(final DataSpec dataSpec) throws IOException {
    if (dataSpec.position == -1 || dataSpec.position == 0) {
      long requestedBytes = upstream.open(dataSpec);
      this.resolvedLength = requestedBytes;

      // If the length is unknown, copy the whole stream into the metadata cache.
      if (resolvedLength < 0) {
        // Unknown length: every byte is copied without a header into metadataFile, committed to
        // metadataCache on completion, while the negative resolvedLength is what open returns.
        currentSource = new TransferTrackingDataSource(upstream,
            new TransferTrackingDataSource.ByteListener() {
              @Override
              public void onBytes(byte[] data, int offset, int length) throws IOException {
                output.write(data, offset, length);
              }

              @Override
              public void onComplete() {
                try {
                  output.close();
                  output = null;
                  metadataCache.commit(metadataFile);
                } catch (Exception e) {
                  ErrorReporter.report(e);
                }
                HttpClientUtils.closeQuietly(output);
                output = null;
              }
            });
        // Opened before any read, so the listener has a stream to write to.
        output = openOutput(metadataFile);
      } else {
        long length = resolvedLength;
        // Determine cache mode. The first part covers about two seconds of media, or a tenth of
        // the content.
        long firstPartLength;
        // Example: length 5,000,000 with durationUs 10,000,000 gives a firstPartLength of 1,000,000.
        if (dataSpec.durationUs > 0) {
          firstPartLength = length * 2000000L / dataSpec.durationUs;
        } else {
          firstPartLength = -1;
        }
        // Falls back to a tenth when there is no duration or the estimate is out of range.
        // Example: length 50,000 with no duration gives 5,000.
        if (firstPartLength > length || firstPartLength < 1) {
          firstPartLength = length / 10;
        }
        Object[] args = {
            length,
            firstPartLength,
            dataSpec.durationUs / 1000000L};
        // A first part of at most 1024 bytes means the whole content goes into the first file
        // alone, with total and part both equal to length. Example: length 8000 without duration
        // gives 800 and takes this branch.
        if (firstPartLength <= 1024) {
          // The upstream opened above is wrapped by prefetch with the known length, and each chunk
          // read is copied through DualCacheSink.
          currentSource = new ListenedDataSource(
              prefetch(upstream, length),
              length,
              new DualCacheSink() {
                @Override
                public void onComplete() {
                  try {
                    output.close();
                    output = null;
                    cache.commit(firstFile);
                  } catch (Exception e) {
                    ErrorReporter.report(e);
                  }
                  HttpClientUtils.closeQuietly(output);
                  output = null;
                }
              });
          // Create OutputStream to write stream to cache.
          output = openOutput(firstFile);
          // Write the metadata header.
          RangeHeader.write(output, length, length);
        } else {
          currentSource = new ListenedDataSource(
              prefetch(upstream, length),
              length,
              new DualCacheSink() {
                @Override
                public void onComplete() {
                  try {
                    output.close();
                    output = null;
                    secondaryCache.commit(secondFile);
                  } catch (IOException e) {
                    ErrorReporter.report(e);
                  }
                  HttpClientUtils.closeQuietly(output);
                  output = null;
                }
              });
          // Split the output between both files at firstPartLength.
          OutputStream firstStream = openOutput(firstFile);
          // Write the metadata header.
          RangeHeader.write(firstStream, length, firstPartLength);
          OutputStream secondStream = openOutput(secondFile);
          // Write the metadata header.
          RangeHeader.write(secondStream, length, length - firstPartLength);
          // Bytes up to firstPartLength go to the first file, later ones to the second.
          // FirstFileCommitter commits the first file once it holds firstPartLength bytes; after
          // that, closing this stream in onComplete closes only the secondary. Example: length
          // 5,000,000 and firstPartLength 1,000,000 give headers (5,000,000, 1,000,000) and
          // (5,000,000, 4,000,000).
          output = new ThresholdOutputStream(
              firstStream,
              (int) firstPartLength,
              secondStream,
              new FirstFileCommitter(this));
        }
      }
    }
  }

  private static DataSource prefetch(DataSource upstream, long length) {
    return new PrefetchDataSource(upstream, length);
  }

  @Override
  public int read(byte[] buffer, int offset, int readLength) throws IOException {
    // open must have set currentSource; any cache writing happens inside that source as bytes pass
    // through.
    int bytesRead = currentSource.read(buffer, offset, readLength);
    return bytesRead;
  }

  @Override
  public Uri getUri() {
    return dataSpec.uri;
  }

  @Override
  public void close() throws IOException {
    HttpClientUtils.closeQuietly(output);
    output = null;
    if (currentSource != null) {
      currentSource.close();
      currentSource = null;
    }
    // Whatever is still at a temporary path is deleted, so an entry whose write did not complete
    // is not kept there.
    if (!TextUtils.isEmpty(firstFile)) {
      new File(firstFile).delete();
    }
    if (!TextUtils.isEmpty(secondFile)) {
      new File(secondFile).delete();
    }
    if (!TextUtils.isEmpty(metadataFile)) {
      new File(metadataFile).delete();
    }
  }

  abstract class DualCacheSink implements ListenedDataSource.ProgressListener {
    @Override
    public final void onBytes(byte[] data, int offset, int length) throws IOException {
      // output is null after completion or close, so later chunks are dropped.
      if (output != null) {
        output.write(data, offset, length);
      }
    }
  }

}
