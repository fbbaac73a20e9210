/*
 * Runnable that reports a failed rewarded video load by calling a(1) on whatever zzml.a returns
 * for the owner; when that is null, run does nothing.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.internal.zzakb;
import com.google.android.gms.internal.zzml;

public final class RewardedVideoFailedNotifier implements Runnable {
  private zzml owner;

   public RewardedVideoFailedNotifier(zzml owner) {
     super();
     this.owner = owner;
  }

  public final void run() {
     if(zzml.a(this.owner) != null) {
        try {
           zzml.a(this.owner).a(1);
        } catch (RemoteException e) {
           // The RemoteException is logged and swallowed, so run never throws it.
           zzakb.c("Could not notify onRewardedVideoAdFailedToLoad event.", e);
        }
     }

  }
}
