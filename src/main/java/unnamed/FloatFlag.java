/*
 * Float flag type for zzmx: it writes and reads its value under the key in super.b and uses
 * super.c, cast to Float, as the default.
 */
package unnamed;

import android.content.SharedPreferences;

import com.google.android.gms.internal.zzmx;

import org.json.JSONObject;

public final class FloatFlag extends zzmx<Float> {
   public FloatFlag(int source, String key, Float defaultValue) {
      super(source, key, defaultValue, (byte)0);
   }

   public final void a(SharedPreferences.Editor editor, Object value) {
      // value must be a Float; null fails the unboxing.
      editor.putFloat(super.b, ((Float)value).floatValue());
   }

   public final Object a(JSONObject object) {
      // JSON numbers are read as double and narrowed to float, so 0.1 comes back as the nearest
      // float; the float default is widened for optDouble.
      return Float.valueOf((float)object.optDouble(super.b, ((Float)super.c).floatValue()));
   }

   public final Object a(SharedPreferences preferences) {
      return Float.valueOf(preferences.getFloat(super.b, ((Float)super.c).floatValue()));
   }
}
