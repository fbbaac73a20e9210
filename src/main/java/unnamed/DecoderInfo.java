package unnamed;

import com.torvonex.media.FFPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DecoderInfo {
    public static boolean initialized;
    /** List of DecoderInfo instances */
    private static List<DecoderInfo> instances;

    /** owner codec. */
    public final Decoder owner;
    /**
     * Hardware Decoder support state.
     * null for uninitialized/unknown.
     */
    public Boolean hardwareSupported;
    /**
     * FFmpeg Decoder support state.
     * true for initialized and available.
     * false for uninitialized/unavailable.
     */
    public boolean ffmpegSupported;

    /**
     * unable to determine Hardware Decoder availability
     * without actually trying to use the decoder. (Delayed information)
     */
    public boolean vague;

    static {
        // Runs FFPlayer.init() before any FFmpeg availability query from this class.
        FFPlayer.init();
    }

    /**
     * gets DecoderInfo for the specified Decoder.
     */
    public static DecoderInfo get(Decoder decoder, Boolean hardwareDecoderSupported) {
        return getOrCreate(false, decoder, hardwareDecoderSupported, FFPlayer.isFFmpegDecoderAvailable(decoder.codecId));
    }

    /**
     * returns DecoderInfo that matches the specified codec id.
     *
     * if there is no registered instance (=never used by player),
     * creates unsure/uninitialized DecoderInfo and returns.
     */
    public static DecoderInfo get(Decoder decoder) {
        // Passing null and false leaves an existing instance untouched; only a new one starts with
        // hardware unknown and FFmpeg off.
        return getOrCreate(false, decoder, null, false);
    }

    /**
     * gets DecoderInfo for the specified Decoder.
     */
    public static DecoderInfo get(boolean vague, Decoder decoder, Boolean hardwareSupported) {
        return getOrCreate(vague, decoder, hardwareSupported, FFPlayer.isFFmpegDecoderAvailable(decoder.codecId));
    }

    /**
     * Merges new knowledge into the one registered instance per Decoder; states only ever move
     * toward more certain, never back.
     */
    private static DecoderInfo getOrCreate(boolean vague, Decoder decoder, Boolean hardwareSupported, boolean ffmpegSupported) {
        if (instances == null)
            instances = new ArrayList<DecoderInfo>();

        DecoderInfo di = find(decoder);
        if (di == null) {
            di = new DecoderInfo(decoder, hardwareSupported, ffmpegSupported, vague);
            instances.add(di);
        }
        else {
            // A single non-vague call clears the flag for good; later vague calls never set it
            // again.
            if (!vague)
                di.vague = false;
            // true always wins; false only fills an unknown state, so a known true is never
            // downgraded to false.
            if (hardwareSupported != null) {
                if (hardwareSupported)
                    di.hardwareSupported = true;
                else if (di.hardwareSupported == null)
                    di.hardwareSupported = false;
            }
            if (ffmpegSupported)
                di.ffmpegSupported = true;
            // not update from true to false.
        }
        return di;
    }

    /**
     * returns DecoderInfo that matches the specified codec id.
     *
     * if there is no registered instance (=never used by player),
     * returns null
     */
    public static DecoderInfo getById(long codecId) {
          // Lookup only; never registers a new instance.
          return find(Decoder.byId(codecId));
    }

    /**
     * finds DecoderInfo that matches the Decoder.
     *
     * @return null if no DecoderInfo is registered for the Decoder.
     */
    public static DecoderInfo find(Decoder decoder) {
        if (instances != null)
            for (DecoderInfo info: instances)
                if (info.owner == decoder)
                    return info;
        return null;
    }

    /**
     * When nothing is registered yet, a probe with id -1 runs first; the result is still null if
     * no instance exists afterwards.
     */
    public static List<DecoderInfo> getAll() {
        if (instances == null) {
            FFPlayer.isFFmpegDecoderAvailable(-1L);
        }
        return instances;
    }

    public static int count() {
        return instances != null ? instances.size() : 0;
    }

    /**
     * only used by {DecoderInfo} in order to manage instances in one place.
     */
    private DecoderInfo(Decoder decoder, Boolean hardwareSupported, boolean ffmpegSupported, boolean vague) {
        this.owner = decoder;
        this.hardwareSupported = hardwareSupported;
        this.ffmpegSupported = ffmpegSupported;
        this.vague = vague;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(owner.name)
          .append(" [hardware:")
          .append(hardwareSupported == null ? "?" : hardwareSupported ? "o" : "x")
          .append(" ffmpeg:")
          .append(ffmpegSupported ? "o" : "x");
        if (vague)
            sb.append(" VAGUE");
        return sb.append("]").toString();
    }

    @Override
    public final boolean equals(Object obj) {
        // Identity of owner decides equality, matching find() and hashCode().
        return obj instanceof DecoderInfo && ((DecoderInfo) obj).owner == owner;
    }

    @Override
    public final int hashCode() {
        return owner.hashCode();
    }
}
