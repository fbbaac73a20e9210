/*
 * Builds one content record for a view and queues it when that is warranted. run creates a zzhe
 * from the task's fields e through k, fills it through task.a(view, content), and calls
 * content.c(). Then, depending on the result pair and task.c.a, it appends the record to the
 * shared queue task.c with a sequence number. Any exception is logged and passed to task.d.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.internal.zzagf;
import com.google.android.gms.internal.zzhe;
import com.google.android.gms.internal.zzhf;
import com.google.android.gms.internal.zzhk;

public final class FetchContentTask implements Runnable {
  private zzhk fetchTask;
  private View view;

  public FetchContentTask(zzhk fetchTask, View view) {
     super();
     this.fetchTask = fetchTask;
     this.view = view;
  }

  public final void run() {
     zzhk task = this.fetchTask;
     View view = this.view;

     try {
        zzhe content = new zzhe(task.e, task.f, task.g, task.h, task.i, task.j, task.k);
        IntPair result = task.a(view, content);
        content.c();
        // A result of (0, 0) drops the record, and a nonzero second value always queues it.
        // Otherwise the record is queued only when content.b is nonzero and task.c.a(content)
        // returns false; for example, (4, 0) with content.b at 0 queues nothing.
        if(result.first != 0 || result.second != 0) {
           if(result.second != 0 || content.b != 0) {
              if(result.second != 0 || !task.c.a(content)) {
                 zzhf queue = task.c;
                 synchronized(queue.a) {
                    // Drop the oldest entry once the queue holds 10 items.
                    if(queue.c.size() >= 10) {
                       int size = queue.c.size();
                       // A capacity of 41 fits the 30-character prefix plus the up to 11
                       // characters of any int.
                       StringBuilder message = new StringBuilder(41);
                       message.append("Queue is full, current size = ");
                       message.append(size);
                       zzagf.b(message.toString());
                       queue.c.remove(0);
                    }

                    // The number is taken and the entry appended under queue.a, so each entry gets
                    // a distinct, increasing number even when callers run at the same time.
                    int index = queue.b;
                    queue.b = index + 1;
                    content.c = index;
                    queue.c.add(content);
                 }

              }
           }
        }
     } catch (Exception e) {
        zzagf.b("Exception in fetchContentOnUIThread", e);
        // Exceptions do not escape run; they are logged and also handed to task.d.a with this
        // location label.
        task.d.a(e, "ContentFetchTask.fetchContent");
     }

  }
}
