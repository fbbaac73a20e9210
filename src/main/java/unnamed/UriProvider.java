/*
 * Declares one method for implementers to supply an Android Uri.
 */
package unnamed;

import android.net.Uri;

public interface UriProvider {
    Uri getUri();
}
