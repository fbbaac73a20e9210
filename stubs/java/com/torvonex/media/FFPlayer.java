/*
 * Stand-in for the native FFmpeg player (its library libffmpeg isn't here): it decodes nothing.
 * It reads a file's header to report its streams (a WAV file's one audio stream, by its format
 * tag; other files have none) and answers which decoders its FFmpeg build holds (not the licensed
 * AC3, E-AC3 and DTS ones).
 */
package com.torvonex.media;

import android.os.SystemClock;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

import unnamed.Decoder;
import unnamed.DecoderInfo;
import unnamed.Player;

public class FFPlayer implements Player {
    private static boolean registered;
    public int audioStreamIndex = -1;
    private int[] streamTypes = new int[0];
    private long[] codecIds = new long[0];
    private boolean prepared;
    private long durationMs;
    private long startTime;
    private boolean released;

    public static void init() {
    }

    /** Whether the FFmpeg build decodes the codec; the first call registers its decoders. */
    public static boolean isFFmpegDecoderAvailable(long codecId) {
        if (!registered) {
            registered = true;
            for (Decoder decoder : Decoder.ALL) DecoderInfo.get(false, decoder, null);
        }
        Decoder decoder = Decoder.byId(codecId);
        return decoder != null && decoder != Decoder.AC3 && decoder != Decoder.EAC3 && decoder != Decoder.DTS;
    }

    /** Reads the file's streams; type 1 is audio. */
    public void setDataSource(String path) throws IOException {
        try (DataInputStream in = new DataInputStream(new FileInputStream(path))) {
            byte[] riff = new byte[12];
            in.readFully(riff);
            if (!new String(riff, 0, 4, "US-ASCII").equals("RIFF") || !new String(riff, 8, 4, "US-ASCII").equals("WAVE")) {
                return;
            }
            byte[] chunk = new byte[8];
            in.readFully(chunk);
            if (!new String(chunk, 0, 4, "US-ASCII").equals("fmt ")) {
                return;
            }
            int tag = (in.readUnsignedByte() | in.readUnsignedByte() << 8);
            in.skipBytes(6);
            long byteRate = Integer.reverseBytes(in.readInt()) & 0xFFFFFFFFL;
            in.skipBytes(2);
            int bits = (in.readUnsignedByte() | in.readUnsignedByte() << 8);
            in.readFully(chunk);
            if (new String(chunk, 0, 4, "US-ASCII").equals("data") && byteRate > 0) {
                durationMs = (java.nio.ByteBuffer.wrap(chunk, 4, 4).order(java.nio.ByteOrder.LITTLE_ENDIAN).getInt() & 0xFFFFFFFFL) * 1000 / byteRate;
            }
            Decoder codec = tag == 0x2000 ? Decoder.AC3 : tag == 0x0055 ? Decoder.MP3 : tag == 1 && bits == 8 ? Decoder.PCM_U8 : tag == 1 ? Decoder.PCM_S16LE : null;
            if (codec != null) {
                streamTypes = new int[] {1};
                codecIds = new long[] {codec.codecId};
            }
        } catch (java.io.EOFException e) {
            // shorter than a header: no streams
        }
    }

    /** Selects the first audio stream, whether or not the build decodes it. */
    public void prepare() {
        prepared = true;
        startTime = SystemClock.uptimeMillis();
        for (int i = streamTypes.length - 1; i >= 0; i--) {
            if (streamTypes[i] == 1) audioStreamIndex = i;
        }
    }

    /** Milliseconds played: the stand-in plays by the clock from prepare on. */
    public int getCurrentPosition() {
        return prepared ? (int) (SystemClock.uptimeMillis() - startTime) : 0;
    }

    @Override
    public boolean isPrepared() {
        return prepared && !released;
    }

    @Override
    public int getAudioStream() {
        return audioStreamIndex;
    }

    /** The first audio stream that the build decodes, or -1. */
    public int getActiveAudioStream() {
        for (int i = 0; i < streamTypes.length; i++) {
            if (streamTypes[i] == 1 && isDecoderSupported(i)) return i;
        }
        return -1;
    }

    /** The file's duration (ms), or 0 when unknown. */
    public long getDuration() {
        return durationMs;
    }

    public int[] getStreamTypes() {
        return streamTypes;
    }

    public long getStreamCodecId(int stream) {
        return codecIds[stream];
    }

    public boolean isDecoderSupported(int stream) {
        return isFFmpegDecoderAvailable(codecIds[stream]);
    }

    /** Software audio decoding only: the stand-in uses no OMX decoder. */
    public boolean isOMXAudioDecoderUsed() {
        return false;
    }

    public void native_release() {
        released = true;
    }
}
