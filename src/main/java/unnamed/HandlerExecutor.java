/*
 * Executor that hands each runnable to the wrapped Handler, so it runs later on that handler's
 * looper thread rather than on the caller's thread.
 */
package unnamed;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
   private Handler handler;

   public HandlerExecutor(Handler handler) {
      super();
      this.handler = handler;
   }

   public final void execute(Runnable runnable) {
      this.handler.post(runnable);
   }
}
