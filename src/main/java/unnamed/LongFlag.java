/*
 * Long flag type for zzmx: it writes and reads its value under the key in super.b and uses
 * super.c, cast to Long, as the default.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.internal.zzmx;

import org.json.JSONObject;

public final class LongFlag extends zzmx<Long> {
   public LongFlag(int source, String key, Long defaultValue) {
      super(source, key, defaultValue, (byte)0);
   }

   public final void a(SharedPreferences.Editor editor, Object value) {
      // value must be a Long; null fails the unboxing.
      editor.putLong(super.b, ((Long)value).longValue());
   }

   public final Object a(JSONObject object) {
      // optLong also coerces numeric strings and truncates doubles to whole numbers.
      return Long.valueOf(object.optLong(super.b, ((Long)super.c).longValue()));
   }

   public final Object a(SharedPreferences preferences) {
      return Long.valueOf(preferences.getLong(super.b, ((Long)super.c).longValue()));
   }
}
