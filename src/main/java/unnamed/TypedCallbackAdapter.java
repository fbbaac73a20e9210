/*
 * Implements zzfgb for zziu.zza.zzb without declaring any members of its own.
 */
package unnamed;

import com.google.android.gms.internal.zzfgb;
import com.google.android.gms.internal.zziu;

public final class TypedCallbackAdapter implements zzfgb<zziu.zza.zzb> {
   public TypedCallbackAdapter() {
      super();
   }
}
