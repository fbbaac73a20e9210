/*
 * Boolean flag type for zzmx: it stores and reads its value under the key in super.b and falls
 * back to super.c, cast to Boolean, when the key is absent from preferences or JSON.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.internal.zzmx;

import org.json.JSONObject;

public final class BooleanFlag extends zzmx<Boolean> {
   public BooleanFlag(int source, String key, Boolean defaultValue) {
      super(source, key, defaultValue, (byte)0);
   }

   public final void a(SharedPreferences.Editor editor, Object value) {
      // value must be a Boolean; any other type fails the cast, and null fails the unboxing.
      editor.putBoolean(super.b, ((Boolean)value).booleanValue());
   }

   public final Object a(JSONObject object) {
      // optBoolean also accepts the strings "true" and "false" and otherwise returns the default.
      return Boolean.valueOf(object.optBoolean(super.b, ((Boolean)super.c).booleanValue()));
   }

   public final Object a(SharedPreferences preferences) {
      return Boolean.valueOf(preferences.getBoolean(super.b, ((Boolean)super.c).booleanValue()));
   }
}
