/*
 * Maps a boolean state change to zzid: true calls zzid.b(client), and false calls the
 * single-argument zzid.a(client), the same call ServiceUnbindRunnable makes.
 */
package unnamed;

import com.google.android.gms.internal.zzhj;
import com.google.android.gms.internal.zzid;

public final class ServiceStateListener implements zzhj {
   private zzid client;

   public ServiceStateListener(zzid client) {
      super();
      this.client = client;
   }

   public final void d(boolean enabled) {
      if(enabled) {
         zzid.b(this.client);
      } else {
         zzid.a(this.client);
      }
   }
}
