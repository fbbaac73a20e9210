package unnamed;

import android.net.Uri;

import java.io.IOException;

/**
 * The app's stream reader: open returns the bytes that can be read (-1 when unknown), read returns
 * -1 at the end.
 */
public interface DataSource {
    long open(DataSpec dataSpec) throws IOException;

    int read(byte[] buffer, int offset, int length) throws IOException;

    Uri getUri();

    void close() throws IOException;

    interface Factory {
        DataSource createDataSource();
    }
}
