/*
 * Adjusts the AdChoices icon inside a native app-install ad view on devices below API 21. The
 * public method walks down from any view to the first NativeAppInstallAdView found depth-first. It
 * then follows a fixed chain of child indexes to the icon, clears the background of the icon's
 * parent row and overwrites the icon's margins from dimension resources. Any break in the expected
 * hierarchy is caught and reported instead of crashing.
 */
package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

public final class AdChoicesLayout {

    public static void fixAdChoicesMargins(View v) {
        if (Build.VERSION.SDK_INT < 21 && v instanceof ViewGroup) {
            try {
                ViewGroup appInstallAdView = findAppInstallAdView((ViewGroup) v);
                if (appInstallAdView != null) {
                    // Only the third child is inspected; if it is absent or not a FrameLayout
                    // nothing changes, while a wrong type deeper down throws a ClassCastException
                    // that the catch below reports.
                    View container = appInstallAdView.getChildAt(2);
                    if (container instanceof FrameLayout) {
                        View ll = ((ViewGroup) ((FrameLayout) container).getChildAt(0)).getChildAt(0);
                        ll.setBackgroundColor(Color.TRANSPARENT);
                        ImageView adChoices = (ImageView) ((ViewGroup) ll).getChildAt(0);
                        ViewGroup.MarginLayoutParams layoutParams = ((ViewGroup.MarginLayoutParams) adChoices.getLayoutParams());
                        int topMargin = v.getContext().getResources().getDimensionPixelSize(R.dimen.admob_ad_choice_marginTop);
                        layoutParams.leftMargin = v.getContext().getResources().getDimensionPixelSize(R.dimen.admob_ad_choice_marginLeft);
                        layoutParams.topMargin = topMargin;
                        layoutParams.bottomMargin = 0;
                        layoutParams.rightMargin = 0;
                    }
                }
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    private static ViewGroup findAppInstallAdView(ViewGroup v) {
        if (v instanceof NativeAppInstallAdView)
            return v;
        // Pre-order search: the first matching descendant in child order wins, and null is
        // returned when none exists.
        for (int i = 0, n = v.getChildCount(); i < n; ++i) {
            ViewGroup result = null;
            View child = v.getChildAt(i);
            if (child instanceof ViewGroup)
                result = findAppInstallAdView((ViewGroup) child);
            if (result != null)
                return result;
        }
        return null;
    }

}
