/*
 * Reads VobSub subtitles. The .idx text gives a palette, start times and .sub offsets, and each
 * offset leads to one subpicture unit gathered from the program stream. Index does all the file
 * work at construction, reading every picture up front and deriving each begin and end time from
 * the picture's control sequences. The times go to PictureSubtitle; the palette and raw pictures
 * stay here for decode, which turns one picture into a bitmap when asked.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.torvonex.text.NativeString;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * VobSub: the .idx text gives the palette and, for the first language, when each picture begins
 * and where it lies in the .sub file of the same name beside it, an MPEG program stream whose
 * private stream 1 packets carry the DVD subpictures.
 */
public final class VobSubParser extends PictureSubtitle {

    private static final Pattern TIMESTAMP = Pattern.compile(
        "timestamp:\\s*(\\d+):(\\d+):(\\d+):(\\d+),\\s*filepos:\\s*([0-9a-fA-F]+)");

    private final String format;
    private final int[] palette;
    private final List<byte[]> pictures;

    public VobSubParser(Uri uri, String format, NativeString content, SubtitleListener listener) throws IOException {
        this(uri, format, listener, new Index(uri, content));
    }

    private VobSubParser(Uri uri, String format, SubtitleListener listener, Index index) {
        super(uri, listener, index.begins, index.ends);
        this.format = format;
        this.palette = index.palette;
        this.pictures = index.pictures;
    }

    @Override
    public String getFormatName() {
        return format;
    }

    /**
     * What the .idx and .sub files hold for the first language.
     */
    private static final class Index {
        final int[] palette = new int[16];
        final List<byte[]> pictures = new ArrayList<byte[]>();
        int[] begins;
        int[] ends;

        Index(Uri uri, NativeString content) throws IOException {
            List<Integer> times = new ArrayList<Integer>();
            List<Long> positions = new ArrayList<Long>();
            int languages = 0;
            // Lines before the first id: line and those of the first language are read for
            // timestamps; later languages only raise the counter.
            for (String line : content.toString().split("\r?\n")) {
                if (line.startsWith("palette:")) {
                    // Up to 16 hex colours after the 8-character prefix; entries not given stay 0.
                    String[] colors = line.substring(8).split(",");
                    for (int i = 0; i < 16 && i < colors.length; ++i)
                        palette[i] = Integer.parseInt(colors[i].trim(), 16);
                } else if (line.startsWith("id:")) {
                    ++languages;
                } else if (languages <= 1) {
                    Matcher m = TIMESTAMP.matcher(line);
                    if (m.find()) {
                        // For example, 00:01:02:500 gives ((0*60+1)*60+2)*1000+500 = 62500 ms;
                        // filepos is hex.
                        times.add(((Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2))) * 60 +
                                   Integer.parseInt(m.group(3))) * 1000 + Integer.parseInt(m.group(4)));
                        positions.add(Long.parseLong(m.group(5), 16));
                    }
                }
            }
            String path = uri.getPath();
            // The .sub file is the .idx path with its extension swapped, tried in lower case and
            // then upper case.
            File sub = new File(path.substring(0, path.lastIndexOf('.')) + ".sub");
            if (!sub.exists())
                sub = new File(path.substring(0, path.lastIndexOf('.')) + ".SUB");
            RandomAccessFile in = new RandomAccessFile(sub, "r");
            try {
                int count = times.size();
                begins = new int[count];
                ends = new int[count];
                for (int i = 0; i < count; ++i) {
                    byte[] spu = readPicture(in, positions.get(i));
                    pictures.add(spu);
                    int[] delays = delays(spu);
                    begins[i] = times.get(i) + delays[0];
                    // Without a stop delay a picture ends when the next begins, and the last one
                    // shows for 5000 ms. For example, time 62500 with delays {200, -1} and a next
                    // time of 65000 gives 62700 to 65000.
                    ends[i] = delays[1] >= 0 ? times.get(i) + delays[1] : i + 1 < count ? times.get(i + 1) : begins[i] + 5000;
                }
            } finally {
                in.close();
            }
        }
    }

    /**
     * Gathers the subpicture unit that starts in the pack at position: its first two bytes give
     * its size, and its bytes run on through the following private stream 1 packets.
     */
    static byte[] readPicture(RandomAccessFile in, long position) throws IOException {
        in.seek(position);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size = -1;
        int id = -1;
        // Stops once the size read from the first two payload bytes is reached; out then holds
        // whole packets, so it can run past that size.
        while (size < 0 || out.size() < size) {
            if (in.readInt() != 0x000001BA)
                throw new FileNotFoundException("No pack at " + in.getFilePointer());
            // An MPEG-2 pack header: 10 bytes, then its stuffing.
            in.skipBytes(9);
            // The low three bits of the last header byte give the stuffing length.
            in.skipBytes(in.readUnsignedByte() & 7);
            int stream = in.readInt();
            int length = in.readUnsignedShort();
            if (stream != 0x000001BD) {
                in.skipBytes(length);
                continue;
            }
            in.skipBytes(2);
            int headerLength = in.readUnsignedByte();
            in.skipBytes(headerLength);
            int substream = in.readUnsignedByte();
            // The packet length counts the two flag bytes, the header length byte, the header data
            // and the substream byte, so the rest is payload; length 2028 with 5 header bytes
            // gives 2019.
            byte[] payload = new byte[length - 3 - headerLength - 1];
            in.readFully(payload);
            // Packets of other languages may lie between this picture's.
            if (id < 0)
                id = substream;
            else if (substream != id)
                continue;
            out.write(payload);
            if (size < 0)
                size = ((payload[0] & 0xff) << 8) | (payload[1] & 0xff);
        }
        return out.toByteArray();
    }

    private static int u16(byte[] b, int i) {
        return ((b[i] & 0xff) << 8) | (b[i + 1] & 0xff);
    }

    /**
     * The start and stop display delays of the subpicture's control sequences in milliseconds;
     * the stop is -1 when it has none.
     */
    static int[] delays(byte[] spu) {
        int[] delays = { 0, -1 };
        // Bytes 2-3 give the first control sequence's offset. Each sequence starts with a 2-byte
        // delay and the offset of the next, and the loop ends when a sequence points to itself or
        // past the data.
        for (int p = u16(spu, 2), last = -1; p != last && p + 4 <= spu.length; ) {
            // Delays count units of 1024/90000 s, so 100 units give 102400/90 = 1137 ms.
            int ms = u16(spu, p) * 1024 / 90;
            last = p;
            int i = p + 4;
            p = u16(spu, p + 2);
            // Commands run up to 0xff; 1 records the start delay and 2 the stop. The others are
            // stepped over by their argument size, and any not listed take none.
            for (int command; i < spu.length && (command = spu[i++] & 0xff) != 0xff; ) {
                if (command == 1)
                    delays[0] = ms;
                else if (command == 2)
                    delays[1] = ms;
                else if (command == 3 || command == 4)
                    i += 2;
                else if (command == 5)
                    i += 6;
                else if (command == 6)
                    i += 4;
            }
        }
        return delays;
    }

    /**
     * Draws the subpicture: its control sequences give the four colours' palette entries and
     * alphas, its area and where the run-length coded top and bottom fields begin.
     */
    @Override
    protected Bitmap decode(int index) {
        byte[] spu = pictures.get(index);
        int[] colors = new int[4];
        int[] alphas = new int[4];
        int x1 = 0, x2 = -1, y1 = 0, y2 = -1;
        int[] fields = new int[2];
        for (int p = u16(spu, 2), last = -1; p != last && p + 4 <= spu.length; ) {
            last = p;
            int i = p + 4;
            p = u16(spu, p + 2);
            for (int command; i < spu.length && (command = spu[i++] & 0xff) != 0xff; ) {
                if (command == 3 || command == 4) {
                    int[] to = command == 3 ? colors : alphas;
                    // Each of the four entries takes a nibble, highest first: bytes 0x12 0x34 give
                    // entries 3, 2, 1 and 0 the values 1, 2, 3 and 4.
                    to[3] = (spu[i] >> 4) & 0xf;
                    to[2] = spu[i] & 0xf;
                    to[1] = (spu[i + 1] >> 4) & 0xf;
                    to[0] = spu[i + 1] & 0xf;
                    i += 2;
                } else if (command == 5) {
                    // Four 12-bit coordinates packed in six bytes; the area is inclusive, so x1 0
                    // and x2 719 give a width of 720.
                    x1 = ((spu[i] & 0xff) << 4) | ((spu[i + 1] & 0xff) >> 4);
                    x2 = ((spu[i + 1] & 0xf) << 8) | (spu[i + 2] & 0xff);
                    y1 = ((spu[i + 3] & 0xff) << 4) | ((spu[i + 4] & 0xff) >> 4);
                    y2 = ((spu[i + 4] & 0xf) << 8) | (spu[i + 5] & 0xff);
                    i += 6;
                } else if (command == 6) {
                    fields[0] = u16(spu, i) * 2;
                    fields[1] = u16(spu, i + 2) * 2;
                    i += 4;
                }
            }
        }
        int width = x2 - x1 + 1;
        int height = y2 - y1 + 1;
        int[] argb = new int[4];
        for (int c = 0; c < 4; ++c)
            argb[c] = (alphas[c] * 17) << 24 | (palette[colors[c]] & 0xffffff);
        int[] pixels = new int[width * height];
        // Even rows come from the top field, odd rows from the bottom; positions count nibbles.
        for (int y = 0; y < height; ++y) {
            int f = y & 1;
            for (int x = 0; x < width; ) {
                // A code grows by a nibble while its value is below 0x4, 0x10 and 0x40, up to 16
                // bits. Its low 2 bits are the colour and the rest the run, so nibble 0x9 is a run
                // of 2 in colour 1.
                int v = nibble(spu, fields[f]++);
                if (v < 0x4) {
                    v = v << 4 | nibble(spu, fields[f]++);
                    if (v < 0x10) {
                        v = v << 4 | nibble(spu, fields[f]++);
                        if (v < 0x40)
                            v = v << 4 | nibble(spu, fields[f]++);
                    }
                }
                // A run of 0 fills the rest of the row, and longer runs are cut at the row's end.
                int run = v >> 2 == 0 ? width - x : Math.min(v >> 2, width - x);
                for (int end = x + run; x < end; ++x)
                    pixels[y * width + x] = argb[v & 3];
            }
            // Each row starts on a byte boundary: position 7 rounds up to 8, while 8 stays.
            fields[f] = (fields[f] + 1) & ~1;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int nibble(byte[] b, int position) {
        int v = b[position >> 1] & 0xff;
        return (position & 1) == 0 ? v >> 4 : v & 0xf;
    }
}
