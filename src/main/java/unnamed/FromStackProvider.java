/*
 * Interface for objects that can supply a FromStack on request.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;

public interface FromStackProvider {
    FromStack getFromStack();
}
