/*
 * Opens the shared flag preferences at most once for the zznf that zzkb.f() returns. Under the
 * lock flags.a it records a context in flags.e, picks a context, and opens "google_ads_flags" into
 * flags.d. Only after that does it set flags.c. flags.b.open() runs whatever the outcome, and call
 * always returns null.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.zzp;
import com.google.android.gms.internal.zzkb;
import com.google.android.gms.internal.zznf;

import java.util.concurrent.Callable;

public final class FlagsInitializer implements Callable {
  private Context context;

   public FlagsInitializer(Context context) {
     super();
     this.context = context;
  }

  public final Object call() {
     zznf flags = zzkb.f();
     Context context = this.context;
     // The flag is checked once without the lock, to skip locking after setup, and again inside
     // the lock, so two threads cannot both run setup.
     if(!flags.c) {
        synchronized(flags.a) {
           if(!flags.c) {
              if(context.getApplicationContext() == null) {
                 flags.e = context;
              } else {
                 flags.e = context.getApplicationContext();
              }

              load: {
                 try {
                    // Prefer the remote context; fall back to the application context.
                    Context remoteContext = zzp.getRemoteContext(context);
                    Context flagsContext;
                    // When there is no remote context but the context is non-null, the application
                    // context is used, or the given context if that is null; when both are null,
                    // the block is left without opening preferences.
                    if(remoteContext != null || context == null) {
                       flagsContext = remoteContext;
                       if(remoteContext == null) {
                          // Leaving here skips the store but still runs the finally, and flags.c
                          // stays false, so a later call tries again.
                          break load;
                       }
                    } else {
                       Context applicationContext = context.getApplicationContext();
                       flagsContext = context;
                       if(applicationContext != null) {
                          flagsContext = applicationContext;
                       }
                    }

                    // zzkb.d() is called before the preferences are opened.
                    zzkb.d();
                    // Mode 0 is the private mode; flags.c turns true only once flags.d has been
                    // assigned.
                    flags.d = flagsContext.getSharedPreferences("google_ads_flags", 0);
                    flags.c = true;
                 } finally {
                    // This runs on success, on the early exit, and when an exception propagates,
                    // so flags.b is opened even when setup fails.
                    flags.b.open();
                 }

                 return null;
              }
           }
        }
     }

     return null;
  }
}
