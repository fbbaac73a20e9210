/*
 * Tests media caching with clip_tone.wav from the Server rule. A DualCachingDataSourceFactory
 * serves a second read, and a read from an offset, after the server has stopped. A
 * CachingDataSource preload keeps the stream under a "-first" key with a RangeHeader in front. An
 * unknown URL fails with 404, and a PrefetchDataSource asked for more than the stream holds fails
 * instead of waiting. Writing a RangeHeader is also checked after a foreign header has been read.
 * cache() fixes the storage stats before building the LruDiskCache, and the two readAll helpers
 * drain an InputStream or a DataSource.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import testing.Server;

@RunWith(RobolectricTestRunner.class)
public class PlaybackCacheTest {
    @Rule public Server server = new Server();
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    static final Uri TONE = Uri.parse("https://media.example/media/clip_tone.wav");

    static byte[] tone() throws IOException {
        // Expected bytes are read from the test resources and compared with what the data sources
        // return.
        try (InputStream in = PlaybackCacheTest.class.getResourceAsStream("/media/clip_tone.wav")) {
            return readAll(in);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Loops while read returns more than 0; InputStream.read returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    /**
     * Opens the source, reads in 1000-byte steps until read returns -1, and closes the source even
     * if a read throws.
     */
    static byte[] readAll(DataSource source, DataSpec spec) throws IOException {
        source.open(spec);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1000];
        try {
            for (int n; (n = source.read(buffer, 0, buffer.length)) != -1; ) out.write(buffer, 0, n);
        } finally {
            source.close();
        }
        return out.toByteArray();
    }

    private DiskCache cache() {
        // Robolectric's StatFs is given fixed block counts for external storage before the cache
        // is built, so the result does not depend on the host machine.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        return new LruDiskCache(RuntimeEnvironment.getApplication(), folder.getRoot(), 0.5);
    }

    @Test
    public void secondPlayOfAStreamReadsItFromTheCache() throws Exception {
        DiskCache cache = cache();
        DataSource.Factory factory = new DualCachingDataSourceFactory(new UpstreamFactory("exo", new HttpSourceConfig()), cache, cache, cache);
        // The first read goes to the server and, through the factory, into the cache.
        assertArrayEquals(tone(), readAll(factory.createDataSource(), new DataSpec(TONE)));
        // both parts are kept: with the server gone the stream still reads whole
        server.server.stop();
        assertArrayEquals(tone(), readAll(factory.createDataSource(), new DataSpec(TONE)));
        // and from a position inside it
        DataSource source = factory.createDataSource();
        // DataSpec with absolute position 0, position 10000 and length -1 (unbounded) reads from
        // byte 10000 to the end, so the tone's length minus 10000 bytes are expected.
        byte[] rest = readAll(source, new DataSpec(TONE, 0, 10000, -1, null, 0));
        assertEquals(tone().length - 10000, rest.length);
    }

    @Test
    public void cachingSourceKeepsAPrefixAndAHitServesNothing() throws Exception {
        DiskCache cache = cache();
        UpstreamFactory upstream = new UpstreamFactory("exo", new HttpSourceConfig());
        // a preload reads the stream only to fill the cache
        readAll(new CachingDataSource(upstream.create(), cache, 0), new DataSpec(TONE));
        // The kept file is looked up by the hash of the URI with "-first" appended.
        String kept = cache.getFilePath(CacheConfig.hashKey(TONE + "-first"));
        RangeHeader header = RangeHeader.read(new File(kept));
        // Header position and length both equal the whole body, and the file is the body plus 48
        // bytes, so the full stream was kept after its header.
        assertEquals(tone().length, header.position);
        assertEquals(tone().length, header.length);
        assertEquals(tone().length + 48, new File(kept).length());
        // A second CachingDataSource on the same stream returns zero bytes, because a cache hit
        // serves nothing through this source.
        assertEquals(0, readAll(new CachingDataSource(upstream.create(), cache, 0), new DataSpec(TONE)).length);
    }

    @Test
    public void aStreamTheServerDoesNotHaveFailsToOpen() throws Exception {
        DiskCache cache = cache();
        DataSource source = new DualCachingDataSourceFactory(new UpstreamFactory("exo", new HttpSourceConfig()), cache, cache, cache).createDataSource();
        try {
            // The server has no clip_run.mp4 at the root of media.example, so open must throw
            // IOException with 404 in its message; reaching fail() means it opened.
            source.open(new DataSpec(Uri.parse("https://media.example/clip_run.mp4")));
            fail();
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("404"));
        }
    }

    @Test
    public void prefetchOfAnUpstreamThatEndsEarlyFailsInsteadOfWaiting() throws Exception {
        DataSource upstream = new UpstreamFactory("exo", new HttpSourceConfig()).create();
        upstream.open(new DataSpec(TONE));
        // Asks the prefetch for 100 bytes more than the stream holds.
        PrefetchDataSource prefetch = new PrefetchDataSource(upstream, tone().length + 100);
        byte[] buffer = new byte[tone().length + 100];
        int total = 0;
        try {
            // Reads in 100-byte steps into one buffer at the running offset. Only an exception can
            // end the loop, since fail() follows it.
            for (int n; (n = prefetch.read(buffer, total, 100)) != -1; ) total += n;
            fail();
        } catch (IOException | RuntimeException expected) {
            // The failure must come near the end: for a 5000-byte stream, total must be between
            // 4901 and 5000.
            assertTrue(total > tone().length - 100 && total <= tone().length);
        } finally {
            prefetch.close();
        }
    }

    @Test
    public void aHeaderReadLeavesTheNextHeaderWrittenClean() throws Exception {
        File a = folder.newFile();
        // Bytes 16 to 47 of a 48-byte file are set to 7, and the first 16 are left zero.
        byte[] foreign = new byte[48];
        java.util.Arrays.fill(foreign, 16, 48, (byte) 7);
        java.nio.file.Files.write(a.toPath(), foreign);
        RangeHeader.read(a);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // After that read, a fresh header for position 100 and length 10 must have zeros in bytes
        // 16 to 47, so nothing from the foreign file carries over.
        RangeHeader.write(out, 100, 10);
        assertArrayEquals(new byte[32], java.util.Arrays.copyOfRange(out.toByteArray(), 16, 48));
    }
}
