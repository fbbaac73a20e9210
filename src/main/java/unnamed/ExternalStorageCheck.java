/*
 * Callable that reports, as a Boolean, whether external storage is mounted, so the check can run
 * on an executor.
 */
package unnamed;

import android.os.Environment;

import java.util.concurrent.Callable;

public final class ExternalStorageCheck implements Callable {
   public ExternalStorageCheck() {
      super();
   }

   public final Object call() {
      boolean mounted;
      // Only the exact state "mounted" counts; a read-only state or any other state gives false.
      if("mounted".equals(Environment.getExternalStorageState())) {
         mounted = true;
      } else {
         mounted = false;
      }

      return Boolean.valueOf(mounted);
   }
}
