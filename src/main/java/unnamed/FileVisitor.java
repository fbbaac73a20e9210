package unnamed;

import com.torvonex.io.Files;

/**
 * Told of each file that a folder walk finds, by its full path.
 */
public abstract class FileVisitor implements FileCallback {
    public abstract void visit(String path);

    @Override
    public void onFile(String dir, String fileName) {
        visit(Files.join(dir, fileName));
    }
}
