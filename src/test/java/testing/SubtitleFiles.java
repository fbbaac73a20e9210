package testing;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture subtitle files of two cues, at 1 s and 3 s (PGS: to 2.5 s and 4 s; VobSub: for 1.5 s
 * each): each picture is 4x2 pixels of palette entry 1 (white, opaque).
 */
public final class SubtitleFiles {

    public static File write(File file, byte[] bytes) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** A VobSub pair: name.idx, and name.sub holding one program stream pack per cue. */
    public static File vobSub(File dir, String name) throws IOException {
        byte[] spu = {
            0, 38, 0, 8,
            0, 1, 0, 1,                 // the top and bottom rows: colour 1 to the line's end
            0, 0, 0, 32, 1,             // at once: start,
            3, 0x00, 0x10, 4, 0x00, (byte) 0xF0,   // colour 1 is palette entry 1, opaque,
            5, 0, 0, 3, 0, 0, 1,        // x 0..3, y 0..1,
            6, 0, 4, 0, 6, (byte) 0xFF, // fields at 4 and 6
            0, (byte) 132, 0, 32, 2, (byte) 0xFF };  // 132 x 1024/90 = 1501 ms later: stop
        ByteArrayOutputStream sub = new ByteArrayOutputStream();
        for (int i = 0; i < 2; i++) {
            DataOutputStream pack = new DataOutputStream(sub);
            pack.writeInt(0x1BA);
            pack.write(new byte[] { 0x44, 0, 4, 0, 4, 1, 1, (byte) 0x89, (byte) 0xC3, (byte) 0xF8 });
            pack.writeInt(0x1BD);
            pack.writeShort(3 + 1 + spu.length);
            pack.write(new byte[] { (byte) 0x81, 0, 0, 0x20 });
            pack.write(spu);
        }
        write(new File(dir, name + ".sub"), sub.toByteArray());
        return write(new File(dir, name + ".idx"), ("# VobSub index file, v7 (do not modify this line!)\n"
                + "size: 720x480\n"
                + "palette: 000000, ffffff, 808080, 000000, 000000, 000000, 000000, 000000, "
                + "000000, 000000, 000000, 000000, 000000, 000000, 000000, 000000\n"
                + "id: en, index: 0\n"
                + "timestamp: 00:00:01:000, filepos: 000000000\n"
                + "timestamp: 00:00:03:000, filepos: " + String.format("%09x", sub.size() / 2) + "\n"
                + "id: fr, index: 1\n"
                + "timestamp: 00:00:09:000, filepos: 000000000\n").getBytes("UTF-8"));
    }

    /** A PGS (.sup) file: a display set showing an object, then one clearing it, per cue. */
    public static File pgs(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[][] cues = { { 1000, 2500 }, { 3000, 4000 } };
        for (int[] cue : cues) {
            segment(out, cue[0], 0x16, new byte[] { 7, (byte) 0x80, 4, 0x38, 0x10, 0, 1, (byte) 0x80, 0, 0, 1,
                                                     0, 0, 0, 0, 0, 100, 0, 50 });
            segment(out, cue[0], 0x14, new byte[] { 0, 0, 1, (byte) 235, (byte) 128, (byte) 128, (byte) 255 });
            segment(out, cue[0], 0x15, new byte[] { 0, 0, 0, (byte) 0xC0, 0, 0, 14, 0, 4, 0, 2,
                                                     0, (byte) 0x84, 1, 0, 0, 0, (byte) 0x84, 1, 0, 0 });
            segment(out, cue[0], 0x80, new byte[0]);
            segment(out, cue[1], 0x16, new byte[] { 7, (byte) 0x80, 4, 0x38, 0x10, 0, 2, 0, 0, 0, 0 });
            segment(out, cue[1], 0x80, new byte[0]);
        }
        return write(file, out.toByteArray());
    }

    private static void segment(ByteArrayOutputStream out, int ms, int type, byte[] payload) throws IOException {
        DataOutputStream s = new DataOutputStream(out);
        s.writeShort(0x5047);
        s.writeInt(ms * 90);
        s.writeInt(0);
        s.writeByte(type);
        s.writeShort(payload.length);
        s.write(payload);
    }
}
