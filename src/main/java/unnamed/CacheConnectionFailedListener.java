/*
 * On a failed connection it takes the same zzid.c(client) lock, clears the stored value with null,
 * calls zzid.e(client) when zzid.d(client) is set, and wakes all waiters on that lock; the
 * ConnectionResult is not inspected.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zzg;
import com.google.android.gms.internal.zzid;

public final class CacheConnectionFailedListener implements zzg {
   private zzid client;

   public CacheConnectionFailedListener(zzid client) {
      super();
      this.client = client;
   }

   public final void a(ConnectionResult result) {
      synchronized(zzid.c(this.client)) {
         zzid.a(this.client, null);
         if(zzid.d(this.client) != null) {
            zzid.e(this.client);
         }

         zzid.c(this.client).notifyAll();
      }
   }
}
