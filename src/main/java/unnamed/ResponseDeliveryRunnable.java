/*
 * Delivers one response to its request, then marks the request, then runs the optional follow-up.
 * A null response.c means success, and response.a goes to request.a; otherwise the error in
 * response.c goes to request.d when it is set. response.d picks the marker:
 * "intermediate-response" through b, or "done" through c.
 */
package unnamed;

import com.google.android.gms.internal.zzad;
import com.google.android.gms.internal.zzr;
import com.google.android.gms.internal.zzw;

public final class ResponseDeliveryRunnable implements Runnable {
   private final zzr request;
   private final zzw response;
   private final Runnable afterDelivery;

  public ResponseDeliveryRunnable(zzr request, zzw response, Runnable afterDelivery) {
     super();
     this.request = request;
     this.response = response;
     this.afterDelivery = afterDelivery;
  }

  public final void run() {
     if(this.response.c == null) {
        this.request.a((Object)this.response.a);
     } else {
        zzr request = this.request;
        zzad error = this.response.c;
        // When request.d is not set, the error is dropped.
        if(request.d != null) {
        	request.d.a(error);
        }
     }

     if(this.response.d) {
        this.request.b("intermediate-response");
     } else {
        this.request.c("done");
     }

     // The follow-up runs last, after both delivery and the marker, and only when one was given.
     if(this.afterDelivery != null) {
        this.afterDelivery.run();
     }

  }
}
