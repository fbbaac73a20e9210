/*
 * Keeps each tracking message as a JSON file in one directory. add and remove build the same file
 * name from tmpId, so a later add with the same id overwrites the file and remove deletes it. load
 * reads every file back in name order, reporting and skipping any that fail.
 */
package unnamed;

import android.content.Context;

import com.torvonex.tracking.bean.TrackingMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The older tracking cache: one file per message, named by its tmpId, holding its JSON. It is only
 * read now, to move its messages into SQLite.
 */
final class FileCacheStore implements CacheStore {

    private final File dir;

    FileCacheStore(Context context, File dir) {
        this.dir = dir;
    }

    @Override
    public void add(TrackingMessage message) {
        // Recreates the directory before every write, so an add still works on first use or after
        // the folder was removed.
        dir.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, String.valueOf(message.tmpId)))) {
            out.write(MiscUtils.toJson(message).getBytes("utf-8"));
        } catch (IOException e) {
            Analytics.report(e);
        }
    }

    @Override
    public void remove(TrackingMessage message) {
        // The delete result is ignored, so removing a message whose file is already gone does
        // nothing.
        new File(dir, String.valueOf(message.tmpId)).delete();
    }

    @Override
    public List<TrackingMessage> load() {
        List<TrackingMessage> messages = new ArrayList<>();
        // listFiles gives null when the directory is missing, and load then returns an empty list.
        File[] files = dir.listFiles();
        if (files != null) {
            // Files sort by path as text, so a tmpId of 10 comes before 9.
            Arrays.sort(files);
            for (File file : files) {
                try {
                    // A file that cannot be read or parsed is reported and skipped, so the
                    // remaining messages still load.
                    messages.add(GsonFactory.getGson().fromJson(MiscUtils.readFile(file.getPath()), TrackingMessage.class));
                } catch (Exception e) {
                    Analytics.report(e);
                }
            }
        }
        return messages;
    }
}
