/*
 * Computes a CRC32 over a zip file's central directory. readEocd finds the
 * end-of-central-directory record and reads the directory's size and offset, and computeCrc
 * checksums exactly that byte range. The file is closed even when either step throws.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

final class ZipCrc {

	final static class CentralDirectoryInfo {
		long size;
		long offset;
	}

	static long getZipCrc(File file) throws IOException {
		RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
		try {
			CentralDirectoryInfo cdi = readEocd(randomAccessFile);
			return computeCrc(randomAccessFile, cdi);
		} finally {
			randomAccessFile.close();
		}
	}
	private static CentralDirectoryInfo readEocd(RandomAccessFile rf)
			throws IOException {
		// 22 bytes is the smallest end record. The scan starts there and moves back at most 65536
		// bytes, the longest allowed comment; a 100000-byte file is searched from 99978 down to
		// 34442.
		long end = rf.length() - 22;
		
		if (end < 0) {
			throw new ZipException("File too short to be a zip file: "
					+ rf.length());
		}
		
		long stop = Math.max(0, end - 65536);

		int endsig = Integer.reverseBytes(101010256 /* ZipEntry.ENDSIG */);
		do {
			rf.seek(end);

			// readInt is big-endian while zip fields are little-endian, hence the reversed
			// signature and the reversed reads below, which are masked to unsigned 32-bit values.
			if (rf.readInt() == endsig) {
				break;
			}

			end--;
			if (end < stop) {
				throw new ZipException("End Of Central Directory signature not found");
			}
		} while (true);

		// skip disk numbers and entry counts
		rf.skipBytes(2);
		rf.skipBytes(2);
		rf.skipBytes(2);
		rf.skipBytes(2);

		CentralDirectoryInfo cdi = new CentralDirectoryInfo();
		cdi.size = Integer.reverseBytes(rf.readInt()) & 0xffffffffL;
		cdi.offset = Integer.reverseBytes(rf.readInt()) & 0xffffffffL;

		return cdi;
	}

	private static long computeCrc(RandomAccessFile rf, CentralDirectoryInfo cdi)
			throws IOException {
		CRC32 crc = new CRC32();
		long rest = cdi.size;

		rf.seek(cdi.offset);
		// Reads in chunks of up to 16 KiB and stops at end of file or once size bytes are done. A
		// size of 0 gives the CRC of no bytes.
		int readCount = (int) Math.min(1024 * 16, rest);
		byte[] buffer = new byte[1024 * 16];

		do {
			readCount = rf.read(buffer, 0, readCount);

			if (readCount == -1) {
				break;
			}
			crc.update(buffer, 0, readCount);

			rest -= readCount;

			if (rest == 0) {
				break;
			}

			readCount = (int) Math.min(1024 * 16, rest);
		} while (true);

		return crc.getValue();
	}
}
