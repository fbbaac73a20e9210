package unnamed;

/**
 * Told of each file that a folder walk finds.
 */
public interface FileCallback {
    void onFile(String dir, String fileName);
}
