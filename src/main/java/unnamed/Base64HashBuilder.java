/*
 * Collects bytes into a Base64 encoder that writes into a byte buffer with a 4096-byte initial
 * size, and yields the encoded text once through toString. write may be called any number of times
 * before that, but not after.
 */
package unnamed;

import android.util.Base64OutputStream;

import com.google.android.gms.internal.zzagf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Base64HashBuilder {
   private ByteArrayOutputStream buffer = new ByteArrayOutputStream(4096);
   private Base64OutputStream encoder;

   public Base64HashBuilder() {
      super();
      // The flags value 10 is passed to the encoder as given.
      this.encoder = new Base64OutputStream(this.buffer, 10);
   }

   public final void write(byte[] bytes) throws IOException {
      this.encoder.write(bytes);
   }

   public final String toString() {
      String result;
      try {
         // Closing the encoder flushes its pending input and padding; without this, the last one
         // or two bytes of an incomplete three-byte group would be missing from the text.
         this.encoder.close();
      } catch (IOException e) {
         zzagf.b("HashManager: Unable to convert to Base64.", e);
      }

      String encoded;
      try {
         this.buffer.close();
         encoded = this.buffer.toString();
      } catch (IOException e) {
         zzagf.b("HashManager: Unable to convert to Base64.", e);
         result = "";
         return result;
      } finally {
         // Both streams are cleared on every path, so after toString neither write nor another
         // toString can be used on this instance; a buffer close failure yields an empty string.
         this.buffer = null;
         this.encoder = null;
      }

      result = encoded;
      return result;
   }
}
