/*
 * Integer flag type for zzmx: it writes and reads its value under the key in super.b and uses
 * super.c, cast to Integer, as the default.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.internal.zzmx;

import org.json.JSONObject;

public final class IntegerFlag extends zzmx<Integer> {
   public IntegerFlag(int source, String key, Integer defaultValue) {
      super(source, key, defaultValue, (byte)0);
   }

   public final void a(SharedPreferences.Editor editor, Object value) {
      // value must be an Integer; null fails the unboxing.
      editor.putInt(super.b, ((Integer)value).intValue());
   }

   public final Object a(JSONObject object) {
      // optInt also coerces numeric strings and truncates doubles, so a stored 3.9 reads as 3.
      return Integer.valueOf(object.optInt(super.b, ((Integer)super.c).intValue()));
   }

   public final Object a(SharedPreferences preferences) {
      return Integer.valueOf(preferences.getInt(super.b, ((Integer)super.c).intValue()));
   }
}
