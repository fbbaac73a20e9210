package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.torvonex.text.NativeString;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Blu-ray presentation graphics (.sup): segments of "PG", a 90 kHz time, a type and a size. A
 * display set runs from a composition segment to an end segment and shows from its time until
 * the next set's; one that places no object clears the screen.
 */
public final class PgsSubtitle extends PictureSubtitle {

    private static final int PALETTE = 0x14, OBJECT = 0x15, COMPOSITION = 0x16, END = 0x80;

    /** The segments (type, then payload) of each display set that shows something. */
    private final List<List<byte[]>> sets;

    /**
     * The file is binary, so there is no decoded content: it is read from the uri's path.
     * Content that was decoded as text is not PGS.
     */
    public static ParsedSubtitle[] create(Uri uri, String format, NativeString content, SubtitleListener listener) throws IOException {
        if (content != null)
            return null;
        List<List<byte[]>> sets = new ArrayList<List<byte[]>>();
        List<Integer> times = new ArrayList<Integer>();
        DataInputStream in = new DataInputStream(new FileInputStream(new File(uri.getPath())));
        try {
            List<byte[]> set = null;
            int time = 0;
            for (;;) {
                int magic;
                try {
                    magic = in.readUnsignedShort();
                } catch (EOFException e) {
                    break;
                }
                if (magic != 0x5047)
                    return null;
                long pts = in.readInt() & 0xffffffffL;
                in.readInt();
                int type = in.readUnsignedByte();
                byte[] segment = new byte[in.readUnsignedShort() + 1];
                segment[0] = (byte) type;
                in.readFully(segment, 1, segment.length - 1);
                if (type == COMPOSITION) {
                    set = new ArrayList<byte[]>();
                    time = (int) (pts / 90);
                }
                if (set != null)
                    set.add(segment);
                if (type == END && set != null) {
                    // The object count is the composition payload's byte 10.
                    sets.add(set.get(0)[11] != 0 ? set : null);
                    times.add(time);
                    set = null;
                }
            }
        } finally {
            in.close();
        }
        List<List<byte[]>> shown = new ArrayList<List<byte[]>>();
        int[] begins = new int[sets.size()];
        int[] ends = new int[sets.size()];
        for (int i = 0; i < sets.size(); ++i) {
            if (sets.get(i) != null) {
                begins[shown.size()] = times.get(i);
                ends[shown.size()] = i + 1 < sets.size() ? times.get(i + 1) : times.get(i) + 5000;
                shown.add(sets.get(i));
            }
        }
        if (shown.isEmpty())
            return null;
        int count = shown.size();
        return new ParsedSubtitle[] { new PgsSubtitle(uri, listener, java.util.Arrays.copyOf(begins, count), java.util.Arrays.copyOf(ends, count), shown) };
    }

    private PgsSubtitle(Uri uri, SubtitleListener listener, int[] begins, int[] ends, List<List<byte[]>> sets) {
        super(uri, listener, begins, ends);
        this.sets = sets;
    }

    @Override
    public String getFormatName() {
        return "PGSSub";
    }

    private static int u16(byte[] b, int i) {
        return ((b[i] & 0xff) << 8) | (b[i + 1] & 0xff);
    }

    /**
     * Draws the set's objects where its composition places them, in the smallest area that holds
     * them all. Palette entries are Y, Cr, Cb and alpha.
     */
    @Override
    protected Bitmap decode(int index) {
        int[] palette = new int[256];
        List<int[]> placements = new ArrayList<int[]>();
        List<Integer> ids = new ArrayList<Integer>();
        List<ByteArrayOutputStream> objects = new ArrayList<ByteArrayOutputStream>();
        for (byte[] s : sets.get(index)) {
            int type = s[0] & 0xff;
            if (type == COMPOSITION) {
                for (int i = 12, n = 0; n < (s[11] & 0xff); ++n, i += (s[i + 3] & 0x80) != 0 ? 16 : 8)
                    placements.add(new int[] { u16(s, i), u16(s, i + 4), u16(s, i + 6) });
            } else if (type == PALETTE) {
                for (int i = 3; i + 5 <= s.length; i += 5) {
                    int y = s[i + 1] & 0xff, cr = (s[i + 2] & 0xff) - 128, cb = (s[i + 3] & 0xff) - 128;
                    palette[s[i] & 0xff] = (s[i + 4] & 0xff) << 24 | clamp(y + 1.402 * cr) << 16 |
                        clamp(y - 0.344136 * cb - 0.714136 * cr) << 8 | clamp(y + 1.772 * cb);
                }
            } else if (type == OBJECT) {
                // The first fragment of an object carries its data length, width and height
                // before the run-length data; later fragments carry data only.
                int id = u16(s, 1);
                boolean first = (s[4] & 0x80) != 0;
                if (first) {
                    ids.add(id);
                    objects.add(new ByteArrayOutputStream());
                }
                int at = ids.lastIndexOf(id);
                if (at >= 0)
                    objects.get(at).write(s, first ? 8 : 5, s.length - (first ? 8 : 5));
            }
        }
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = 0, bottom = 0;
        List<byte[]> data = new ArrayList<byte[]>();
        for (int[] p : placements) {
            int at = ids.indexOf(p[0]);
            byte[] d = at < 0 ? new byte[4] : objects.get(at).toByteArray();
            data.add(d);
            left = Math.min(left, p[1]);
            top = Math.min(top, p[2]);
            right = Math.max(right, p[1] + u16(d, 0));
            bottom = Math.max(bottom, p[2] + u16(d, 2));
        }
        int width = right - left;
        int[] pixels = new int[width * (bottom - top)];
        for (int n = 0; n < placements.size(); ++n) {
            byte[] d = data.get(n);
            int w = u16(d, 0), h = u16(d, 2);
            int x = 0, y = 0;
            for (int i = 4; i < d.length && y < h; ) {
                int color = d[i++] & 0xff;
                int run = 1;
                if (color == 0) {
                    int b = d[i++] & 0xff;
                    if (b == 0) {
                        x = 0;
                        ++y;
                        continue;
                    }
                    run = (b & 0x40) != 0 ? (b & 0x3f) << 8 | (d[i++] & 0xff) : b & 0x3f;
                    color = (b & 0x80) != 0 ? d[i++] & 0xff : 0;
                }
                for (; run > 0 && x < w; --run, ++x)
                    pixels[(placements.get(n)[2] - top + y) * width + placements.get(n)[1] - left + x] = palette[color];
            }
        }
        return Bitmap.createBitmap(pixels, width, bottom - top, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(double v) {
        return Math.max(0, Math.min(255, (int) Math.round(v)));
    }
}
