/*
 * Cache contract: look up files, hand out temp paths, commit finished temp files.
 */
package unnamed;

public interface DiskCache {

    String getFilePath(String key);

    void commit(String key);

    String getTempPath(String key);
}
