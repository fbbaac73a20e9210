/*
 * zzno variant whose a method ignores the key and returns the value unchanged, null included.
 */
package unnamed;

import com.google.android.gms.internal.zzno;

public final class PassThroughParser extends zzno {
   public final String a(String key, String value) {
      return value;
   }
}
