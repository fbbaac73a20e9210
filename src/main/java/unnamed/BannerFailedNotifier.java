/*
 * Runnable that reports a failed load by calling a(1) on whatever zzmg.a returns for the owner;
 * when that is null, run does nothing.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.zzakb;
import com.google.android.gms.internal.zzmg;

public final class BannerFailedNotifier implements Runnable {
  private zzmg owner;

   public BannerFailedNotifier(zzmg owner) {
     super();
     this.owner = owner;
  }

  public final void run() {
     if(zzmg.a(this.owner) != null) {
        try {
           // A RemoteException from the call is logged and swallowed, so run never throws it to
           // the thread that executes it.
           zzmg.a(this.owner).a(1);
        } catch (RemoteException e) {
           zzakb.c("Could not notify onAdFailedToLoad event.", e);
        }
     }

  }
}
