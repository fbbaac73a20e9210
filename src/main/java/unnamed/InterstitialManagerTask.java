/*
 * Task for zzjr.a that yields an interstitial manager in two ways. a() asks the object from
 * zzjr.b(loader), passing 2, and falls back to a new zzmg when it gets null. a(zzla) calls
 * createInterstitialAdManager on a client API. The size, ad unit id and options held here feed
 * both paths.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.dynamic.zzn;
import com.google.android.gms.internal.zzjn;
import com.google.android.gms.internal.zzjr;
import com.google.android.gms.internal.zzks;
import com.google.android.gms.internal.zzla;
import com.google.android.gms.internal.zzmg;
import com.google.android.gms.internal.zzux;

public final class InterstitialManagerTask extends zzjr.a<zzks> {
  private zzjr loader;
   private String adUnitId;
   private Context context;
   private zzux options;
   private zzjn adSize;

  public InterstitialManagerTask(zzjr loader, Context context, zzjn adSize, String adUnitId, zzux options) {
     super(loader);
     this.loader = loader;
     this.context = context;
     this.adSize = adSize;
     this.adUnitId = adUnitId;
     this.options = options;
  }

   public final Object a() throws RemoteException {
      Object manager = zzjr.b(this.loader).a(this.context, this.adSize, this.adUnitId, this.options, 2);
      // On null, zzjr.a(context, "interstitial") runs first and a fresh zzmg is returned, so a()
      // always returns a manager object.
      if(manager == null) {
         zzjr.a(this.context, "interstitial");
         manager = new zzmg();
      }

      return manager;
   }

   public final Object a(zzla clientApi) throws RemoteException {
      // The context is wrapped with zzn.a for the client API; 11910000 is passed as given.
      return clientApi.createInterstitialAdManager(zzn.a(this.context), this.adSize, this.adUnitId, this.options, 11910000);
   }
}
