/*
 * A fixed set of codec constants, each pairing an FFmpeg numeric codec id with its name. byId maps
 * an id back to its constant by scanning ALL in order.
 */
package unnamed;

/**
 * A codec the players know, by its FFmpeg codec id.
 */
public final class Decoder {
    public static final Decoder H264 = new Decoder(27, "h264");
    public static final Decoder HEVC = new Decoder(173, "hevc");
    public static final Decoder PCM_S16LE = new Decoder(65536, "pcm_s16le");
    public static final Decoder PCM_U8 = new Decoder(65541, "pcm_u8");
    public static final Decoder MP3 = new Decoder(86017, "mp3");
    public static final Decoder AAC = new Decoder(86018, "aac");
    public static final Decoder AC3 = new Decoder(86019, "ac3");
    public static final Decoder DTS = new Decoder(86020, "dts");
    public static final Decoder EAC3 = new Decoder(86056, "eac3");
    /**
     * byId searches only this array, so a new constant must be listed here too or it will not be
     * found.
     */
    public static final Decoder[] ALL = {H264, HEVC, PCM_S16LE, PCM_U8, MP3, AAC, AC3, DTS, EAC3};

    public final long codecId;
    public final String name;

    private Decoder(long codecId, String name) {
        this.codecId = codecId;
        this.name = name;
    }

    /** The decoder of the id, or null. */
    public static Decoder byId(long codecId) {
        for (Decoder decoder : ALL) {
            if (decoder.codecId == codecId) return decoder;
        }
        // Unknown ids give null, so callers must check the result.
        return null;
    }
}
