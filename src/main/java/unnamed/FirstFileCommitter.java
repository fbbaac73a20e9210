/*
 * Invoked by ThresholdOutputStream once the first part's byte count is reached; closes the first
 * cache file, commits it to the owner's primary cache, and reports failures without throwing.
 */
package unnamed;

import java.io.IOException;

final class FirstFileCommitter implements ThresholdOutputStream.ThresholdListener {
  private final DualCachingDataSource owner;

  @Override
  public void onThresholdReached(ThresholdOutputStream thresholdOutputStream) {
    try {
      // Close the first file and commit it to the cache.
      thresholdOutputStream.closePrimary();
      owner.cache.commit(owner.firstFile);
    } catch (IOException e) {
      ErrorReporter.report(e);
    }
  }

  FirstFileCommitter(DualCachingDataSource owner) {
    this.owner = owner;
  }
}
