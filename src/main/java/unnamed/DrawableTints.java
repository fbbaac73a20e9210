package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.torvonex.app.Apps;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Tints icons with the theme's control colour; an activity registers the colour of its action bar
 * once it has one.
 */
public final class DrawableTints {

    private static final Map<Activity, ColorFilter> filters = new WeakHashMap<Activity, ColorFilter>();

    public static void register(AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        filters.put(activity, createFilter(actionBar != null ? actionBar.getThemedContext() : activity));
    }

    /**
     * Applies cf, or when null the filter of the context's activity or theme, to the icon.
     *
     * @return the filter applied, null when the theme has no control colour.
     */
    public static ColorFilter tint(Context context, Drawable icon, ColorFilter cf) {
        if (cf == null) {
            Activity activity = Apps.getHostActivity(context);
            cf = filters.containsKey(activity) ? filters.get(activity) : createFilter(context);
        }
        if (cf != null) {
            icon.mutate().setColorFilter(cf);
        }
        return cf;
    }

    public static void setColorFilter(View view, ColorFilter cf) {
        if (view instanceof ImageView) {
            ((ImageView) view).setColorFilter(cf);
        } else if (view.getBackground() != null) {
            view.getBackground().mutate().setColorFilter(cf);
        }
    }

    private static ColorFilter createFilter(Context context) {
        TypedArray a = context.obtainStyledAttributes(new int[] { android.support.v7.appcompat.R.attr.colorControlNormal });
        try {
            int color = a.getColor(0, 0);
            return color == 0 ? null : new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
        } finally {
            a.recycle();
        }
    }
}
