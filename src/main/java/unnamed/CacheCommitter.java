package unnamed;

import java.io.IOException;

/**
 * When the cached prefix is full, this ends the owner's reads and commits the file. The primary is
 * closed before the commit so that its buffered bytes reach the file.
 */
final class CacheCommitter implements ThresholdOutputStream.ThresholdListener {
  private final CachingDataSource owner;

  @Override
  public void onThresholdReached(ThresholdOutputStream thresholdOutputStream) {
    try {
      owner.finished = true;
      // Close the cache file and commit what has been written to it.
      thresholdOutputStream.closePrimary();
      owner.cache.commit(owner.cachePath);
    } catch (IOException e) {
      ErrorReporter.report(e);
    }
  }

  CacheCommitter(CachingDataSource owner) {
    this.owner = owner;
  }
}
