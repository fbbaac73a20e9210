/*
 * Task for zzjr.a that yields a search manager in two ways. a() asks the object from
 * zzjr.b(loader), passing 3, and falls back to a new zzmg when it gets null. a(zzla) calls
 * createSearchAdManager. Only the size and ad unit id are held.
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

public final class SearchManagerTask extends zzjr.a<zzks> {
  private zzjr loader;
   private String adUnitId;
   private Context context;
   private zzjn adSize;

  public SearchManagerTask(zzjr loader, Context context, zzjn adSize, String adUnitId) {
     super(loader);
     this.loader = loader;
     this.context = context;
     this.adSize = adSize;
     this.adUnitId = adUnitId;
  }

   public final Object a() throws RemoteException {
      // No options are held, so null takes their place in this call; when the result is null,
      // zzjr.a(context, "search") runs and a fresh zzmg is returned.
      Object manager = zzjr.b(this.loader).a(this.context, this.adSize, this.adUnitId, null, 3);
      if(manager == null) {
         zzjr.a(this.context, "search");
         manager = new zzmg();
      }

      return manager;
   }

   public final Object a(zzla clientApi) throws RemoteException {
      // This client API call takes no options argument; 11910000 is passed as given.
      return clientApi.createSearchAdManager(zzn.a(this.context), this.adSize, this.adUnitId, 11910000);
   }
}
