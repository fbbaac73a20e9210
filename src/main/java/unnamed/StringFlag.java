/*
 * String flag type for zzmx: it writes and reads its value under the key in super.b and uses
 * super.c as the default.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.internal.zzmx;

import org.json.JSONObject;

public final class StringFlag extends zzmx<String> {
   public StringFlag(int source, String key, String defaultValue) {
      super(source, key, defaultValue, (byte)0);
   }

   public final void a(SharedPreferences.Editor editor, Object value) {
      // Passing null as the value is the same as removing the key from the preferences.
      editor.putString(super.b, (String)value);
   }

   public final Object a(JSONObject object) {
      return object.optString(super.b, (String)super.c);
   }

   public final Object a(SharedPreferences preferences) {
      // When the key is absent, the default super.c is returned as it is, null included.
      return preferences.getString(super.b, (String)super.c);
   }
}
