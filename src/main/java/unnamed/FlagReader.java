/*
 * Callable that reads one flag: it passes what zznf.a returns for the held preferences object to
 * the flag's a method and returns that result unchanged.
 */
package unnamed;

import com.google.android.gms.internal.zzmx;
import com.google.android.gms.internal.zznf;

import java.util.concurrent.Callable;

public final class FlagReader implements Callable {
  private zznf preferences;
  private zzmx flag;

  public FlagReader(zznf preferences, zzmx flag) {
     super();
     this.preferences = preferences;
     this.flag = flag;
  }

   public final Object call() {
      return this.flag.a(zznf.a(this.preferences));
   }
}
