/*
 * Runnable that reports a failed load by calling a(1) on whatever zzmc.a returns for owner.ad;
 * when that is null, run does nothing.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.zzakb;
import com.google.android.gms.internal.zzmc;

final class FailedToLoadNotifier implements Runnable {
  private AdHolder owner;

   FailedToLoadNotifier(AdHolder owner) {
     super();
     this.owner = owner;
  }

  public final void run() {
     if(zzmc.a(this.owner.ad) != null) {
        try {
           zzmc.a(this.owner.ad).a(1);
        } catch (RemoteException e) {
           // A RemoteException is logged and swallowed, so it never reaches the thread that runs
           // this.
           zzakb.c("Could not notify onAdFailedToLoad event.", e);
        }
     }

  }
}
