/*
 * Runnable wrapper that calls zzid.a(client) when run, so that call can be posted to another
 * thread.
 */
package unnamed;

import com.google.android.gms.internal.zzid;

public final class ServiceUnbindRunnable implements Runnable {
   private zzid client;

   public ServiceUnbindRunnable(zzid client) {
      super();
      this.client = client;
   }

   public final void run() {
      zzid.a(this.client);
   }
}
