/*
 * Task for zzjr.a that yields a banner manager in two ways. a() asks the object from
 * zzjr.b(loader), passing 1, and falls back to a new zzmg when it gets nothing. a(zzla) calls
 * createBannerAdManager on a client API instead. The interstitial and search tasks have the same
 * shape and pass 2 and 3 in that position.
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

public final class BannerManagerTask extends zzjr.a<zzks> {
  private zzjr loader;
   private String adUnitId;
   private Context context;
   private zzux options;
   private zzjn adSize;

  public BannerManagerTask(zzjr loader, Context context, zzjn adSize, String adUnitId, zzux options) {
     super(loader);
     this.loader = loader;
     this.context = context;
     this.adSize = adSize;
     this.adUnitId = adUnitId;
     this.options = options;
  }

   public final Object a() throws RemoteException {
      Object manager = zzjr.b(this.loader).a(this.context, this.adSize, this.adUnitId, this.options, 1);
      // A null result is never returned: zzjr.a(context, "banner") runs with the ad type label and
      // a fresh zzmg takes its place, so callers of a() always get a manager object.
      if(manager == null) {
         zzjr.a(this.context, "banner");
         manager = new zzmg();
      }

      return manager;
   }

   public final Object a(zzla clientApi) throws RemoteException {
      // The context is wrapped with zzn.a before it is handed to the client API; 11910000 is
      // passed as given.
      return clientApi.createBannerAdManager(zzn.a(this.context), this.adSize, this.adUnitId, this.options, 11910000);
   }
}
