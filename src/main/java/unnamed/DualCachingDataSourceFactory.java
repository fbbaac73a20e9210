/*
 * Builds one DualCachingDataSource per call, pairing a fresh upstream source from the wrapped
 * factory with the same three disk caches, so every created source reads and fills shared cache
 * entries.
 */
package unnamed;

public final class DualCachingDataSourceFactory implements DataSource.Factory {

  private final DataSource.Factory upstreamFactory;
  private final DiskCache cache;
  private final DiskCache secondaryCache;
  private final DiskCache metadataCache;

  public DualCachingDataSourceFactory(DataSource.Factory upstreamFactory,
      DiskCache cache, DiskCache secondaryCache, DiskCache metadataCache) {
    this.upstreamFactory = upstreamFactory;
    this.cache = cache;
    this.secondaryCache = secondaryCache;
    this.metadataCache = metadataCache;
  }

  @Override
  public DataSource createDataSource() {
    return new DualCachingDataSource(upstreamFactory.createDataSource(),
        cache, secondaryCache, metadataCache);
  }
}
