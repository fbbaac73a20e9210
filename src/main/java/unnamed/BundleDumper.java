package unnamed;

import android.os.Bundle;

import java.util.Arrays;

/**
 * Writes a bundle value for a log: bundles key by key, one level deeper indented further.
 */
public final class BundleDumper {

    public static void dump(StringBuilder s, Object value, int indent) {
        if (value instanceof Bundle) {
            Bundle bundle = (Bundle) value;
            s.append("Bundle {");
            for (String key : bundle.keySet()) {
                s.append('\n');
                for (int i = 0; i < indent; i++) {
                    s.append(' ');
                }
                s.append(key).append('=');
                dump(s, bundle.get(key), indent + 3);
            }
            s.append(" }");
        } else if (value instanceof Object[]) {
            s.append(Arrays.toString((Object[]) value));
        } else {
            s.append(value);
        }
    }
}
