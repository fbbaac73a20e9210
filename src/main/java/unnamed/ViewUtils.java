/*
 * Static view helpers: a depth-first search for a view of a given class, detaching a view,
 * resolving its activity, placing a toast next to an anchor view, trimming field text and filling
 * a spinner with platform item layouts.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.torvonex.app.Apps;

@SuppressWarnings("WeakerAccess")
public final class ViewUtils {

    /**
     * Checks v itself first, then its children in order, returning the first match found
     * depth-first, or null.
     */
    public static <T extends View> T findView(View v, Class<T> cls) {
        if (cls.isInstance(v))
            return (T) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            int n = g.getChildCount();
            for (int i = 0; i < n; ++i) {
                T r = findView(g.getChildAt(i), cls);
                if (r != null)
                    return r;
            }
        }
        return null;
    }

    /** Remove this view from its parent if it is attached to any. */
    public static void removeFromParent(View v) {
        ViewParent parent = v.getParent();
        if (parent instanceof ViewGroup)
            ((ViewGroup) parent).removeView(v);
    }

    public static Activity getActivity(View view) {
        return Apps.findActivity(view.getContext(), Activity.class);
    }

    public static void positionToast(Toast toast, Activity activity, View anchor) {
        // activity display rect
        Rect displayRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(displayRect);

        // anchor view position
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        // Subtracting the visible frame's origin expresses the anchor position relative to the
        // visible display area rather than the whole window.
        int viewX = location[0] - displayRect.left;
        int viewY = location[1] - displayRect.top;

        // display size
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        int widthSpec = View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.UNSPECIFIED);

        // toast size
        toast.getView().measure(widthSpec, heightSpec);
        int toastWidth = toast.getView().getMeasuredWidth();
        int toastHeight = toast.getView().getMeasuredHeight();

        // calculate toast position
        int anchorWidth = anchor.getWidth();
        int anchorHeight = anchor.getHeight();
        // Centers the toast on the anchor: anchor x 100, anchor width 300 and toast width 500 give
        // 100 + (-200)/2 = 0.
        int toastX = viewX + (anchorWidth - toastWidth)/2 + 0;
        int toastY;
        // The toast goes below the anchor if its bottom stays above four fifths of the screen
        // height, otherwise above it; with a 2000 px screen, anchor y 1000, anchor height 100 and
        // toast height 200, 1300 < 1600 puts it at y 1100.
        if (viewY + anchorHeight + 0 + toastHeight < dm.heightPixels * 4/5) {
            toastY = viewY + anchorHeight + 0;
        } else {
            toastY = viewY + 0 - toastHeight;
        }

        toast.setGravity(Gravity.TOP | Gravity.LEFT, toastX, toastY);
    }

    /** Remove trailing and leading spaces from the input field. */
    public static void trimText(TextView view) {
        String s = view.getText().toString();
        String trimmed = s.trim();
        // The text is reset only when trimming changed it, so unchanged fields keep their
        // selection and text watchers are not triggered.
        if (!trimmed.equals(s))
            view.setText(trimmed);
    }

    public static void setSpinnerItems(Spinner spinner, CharSequence[] items) {
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(
                spinner.getContext(), android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

}
