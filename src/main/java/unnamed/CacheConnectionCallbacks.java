/*
 * Connection callbacks for zzid that change its state under the lock object zzid.c(client) and
 * then wake every thread waiting on that lock, both on connect and on suspension.
 */
package unnamed;

import android.os.DeadObjectException;

import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.internal.zzagf;
import com.google.android.gms.internal.zzid;

public final class CacheConnectionCallbacks implements zzf {
   private zzid client;

   public CacheConnectionCallbacks(zzid client) {
      super();
      this.client = client;
   }

   public final void a() {
      synchronized(zzid.c(this.client)) {
         try {
            if(zzid.d(this.client) != null) {
               // The m() result is stored through zzid.a(client, ...) only when zzid.d(client) is
               // non-null; otherwise the stored state is left as it is.
               zzid.a(this.client, zzid.d(this.client).m());
            }
         } catch (DeadObjectException e) {
            zzagf.b("Unable to obtain a cache service instance.", e);
            // A dead remote object is logged, and the single-argument zzid.a is called instead of
            // storing a result.
            zzid.a(this.client);
         }

         // notifyAll runs on every path, including after the caught exception, so waiters are
         // always released; it must stay inside the synchronized block, because calling it without
         // holding the monitor throws IllegalMonitorStateException.
         zzid.c(this.client).notifyAll();
      }
   }

   public final void a(int cause) {
      synchronized(zzid.c(this.client)) {
         // On suspension the stored value is set to null before waiters wake, so they see it
         // cleared.
         zzid.a(this.client, null);
         zzid.c(this.client).notifyAll();
      }
   }
}
