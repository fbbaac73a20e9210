/*
 * Forwards both ad-load outcomes to zzkd, but first runs the same step on the owner,
 * zzlv.a(owner).zza(owner.h()), so that step comes before the base handling on success and on
 * failure alike.
 */
package unnamed;

import com.google.android.gms.internal.zzkd;
import com.google.android.gms.internal.zzlv;

public final class AdLoadListener extends zzkd {
  private zzlv owner;

  public AdLoadListener(zzlv owner) {
     super();
     this.owner = owner;
  }

  public final void onAdFailedToLoad(int errorCode) {
     zzlv.a(this.owner).zza(this.owner.h());
     super.onAdFailedToLoad(errorCode);
  }

  public final void onAdLoaded() {
     zzlv.a(this.owner).zza(this.owner.h());
     super.onAdLoaded();
  }
}
