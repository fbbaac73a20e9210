/*
 * Task for zzjr.a that produces a rewarded video ad in two ways. a() asks zzjr.g(loader) with the
 * context and options and uses a new zzml when that returns null. a(zzla) calls
 * createRewardedVideoAd on a client API. Unlike the manager tasks, it takes no ad size or ad unit
 * id.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.dynamic.zzn;
import com.google.android.gms.internal.zzadk;
import com.google.android.gms.internal.zzjr;
import com.google.android.gms.internal.zzla;
import com.google.android.gms.internal.zzml;
import com.google.android.gms.internal.zzux;

public final class RewardedVideoAdTask extends zzjr.a<zzadk> {
  private zzjr loader;

   private zzux options;
   private Context context;

  public RewardedVideoAdTask(zzjr loader, Context context, zzux options) {
     super(loader);
     this.loader = loader;
     this.context = context;
     this.options = options;
  }

   public final Object a() throws RemoteException {
      Object ad = zzjr.g(this.loader).a(this.context, this.options);
      // On null, zzjr.a(context, "rewarded_video") runs first, so a() always returns an ad object.
      if(ad == null) {
         zzjr.a(this.context, "rewarded_video");
         ad = new zzml();
      }

      return ad;
   }

   public final Object a(zzla clientApi) throws RemoteException {
      // The context is wrapped with zzn.a; 11910000 is passed as given.
      return clientApi.createRewardedVideoAd(zzn.a(this.context), this.options, 11910000);
   }
}
