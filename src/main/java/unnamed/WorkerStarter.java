/*
 * Runnable that calls zznk.a(worker) when run, so that call can be posted to another thread or
 * executor.
 */
package unnamed;

import com.google.android.gms.internal.zznk;

public final class WorkerStarter implements Runnable {
  private zznk worker;

   public WorkerStarter(zznk worker) {
     super();
     this.worker = worker;
  }

  public final void run() {
     zznk.a(this.worker);
  }
}
