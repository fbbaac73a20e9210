package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes to a "primary" output stream until a threshold of bytes is written, and then writes
 * subsequent bytes to a "secondary" output stream.
 *
 * <p>This output stream does not support explicit flushing.
 */
public final class ThresholdOutputStream extends OutputStream {

  /** Listener for threshold reached events. */
  public interface ThresholdListener {

    /**
     * Called when the threshold has been reached.
     *
     * @param outputStream The source of the event.
     */
    void onThresholdReached(ThresholdOutputStream outputStream);

  }

  /**
   * Number of bytes written so far.
   */
  int written;

  /**
   * Number of bytes at which we switch to the secondary output stream.
   */
  final int threshold;

  /**
   * Primary output stream (for writing bytes up to the threshold).
   */
  OutputStream primary;

  /**
   * Secondary output stream (for writing bytes beyond the threshold).
   */
  OutputStream secondary;

  private final ThresholdListener listener;

  /**
   * Set on the first close() so that later calls return at once and neither stream is closed
   * twice.
   */
  boolean closed;

  /**
   * @param primary Primary output stream (for writing bytes up to the threshold).
   * @param threshold Number of bytes at which we switch to the secondary output stream.
   * @param secondary Secondary output stream (for writing bytes beyond the threshold).
   * @param listener Listener for threshold reached events.
   */
  public ThresholdOutputStream(OutputStream primary, int threshold,
      OutputStream secondary, ThresholdListener listener) {
    this.threshold = threshold;
    this.primary = primary;
    this.secondary = secondary;
    this.listener = listener;
  }

  @Override
  public final void write(int b) throws IOException {
    // Bytes are counted only up to the threshold, so written never exceeds it and the listener
    // fires at most once. With a threshold of zero or less, every byte goes to the secondary and
    // the listener never fires.
    if (written < threshold) {
      // Primary.
      written++;
      primary.write(b);
      notifyIfThresholdReached();
    } else {
      // Secondary.
      secondary.write(b);
    }
  }

  @Override
  public final void write(byte[] b) throws IOException {
    write(b, 0, b.length);
  }

  @Override
  public final void write(byte[] buffer, int offset, int bytes) throws IOException {
    // Splits a write that crosses the threshold. For example, with threshold 10, written 7 and 5
    // bytes, 3 go to the primary and the last 2 go to the secondary.
    if (written < threshold) {
      // Primary.
      int overflow = threshold - written;
      int bytesToWrite = bytes < overflow ? bytes : overflow;
      primary.write(buffer, offset, bytesToWrite);
      written += bytesToWrite;
      // The listener runs before the overflow bytes are written, so it sees exactly threshold
      // bytes in the primary and may close it.
      notifyIfThresholdReached();
      // If there are overflow bytes, write them to the secondary.
      if (bytesToWrite < bytes) {
        secondary.write(buffer, overflow + offset, bytes - overflow);
      }
    } else {
      // Secondary.
      secondary.write(buffer, offset, bytes);
    }
  }

  @Override
  public final void close() throws IOException {
    if (closed) {
      return;
    }
    closed = true;
    // A failure closing the primary is held back so that the secondary still gets closed; it is
    // then passed to rethrowUnchecked.
    Throwable thrown = null;
    try {
      // Primary is null after closePrimary().
      if (primary != null) {
        primary.close();
      }
    } catch (Throwable e) {
      thrown = e;
    }
    secondary.close();
    if (thrown != null) {
      HttpClientUtils.rethrowUnchecked(thrown);
    }
  }

  /**
   * Closes the primary output stream.
   */
  public final void closePrimary() throws IOException {
    // The field is cleared before closing, so a later close() skips the primary even if this close
    // throws.
    if (primary != null) {
      OutputStream toClose = primary;
      primary = null;
      toClose.close();
    }
  }

  private void notifyIfThresholdReached() {
    if (listener != null && written == threshold) {
      listener.onThresholdReached(this);
    }
  }

}
