package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.ParsingLoadable;

import java.io.IOException;

/**
 * Loads a manifest through one of the app's sources and parses it with ExoPlayer's parser; the
 * parsed manifest is in result after load.
 */
public final class ParsingLoader<T> {
    private final DataSource dataSource;
    private final DataSpec dataSpec;
    private final int type;
    private final ParsingLoadable.Parser<? extends T> parser;
    public T result;

    public ParsingLoader(DataSource dataSource, Uri uri, int type, ParsingLoadable.Parser<? extends T> parser) {
        this(dataSource, new DataSpec(uri, 3), type, parser);
    }

    public ParsingLoader(DataSource dataSource, DataSpec dataSpec, int type, ParsingLoadable.Parser<? extends T> parser) {
        this.dataSource = dataSource;
        this.dataSpec = dataSpec;
        this.type = type;
        this.parser = parser;
    }

    public void load() throws IOException {
        ParsingLoadable<T> loadable = new ParsingLoadable<>(new ExoDataSource(dataSource), dataSpec.toExo(), type, parser);
        loadable.load();
        result = loadable.getResult();
    }
}
