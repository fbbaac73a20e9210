/*
 * Marks TransitionWrapper with a TargetApi of Android M and adds nothing else.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.M)
final class ApiLevel23 extends TransitionWrapper {
}
