/*
 * Computes a child view's rectangle in an ancestor's coordinates. It walks up the parent chain
 * adding each view's hit-rect left and top, then sizes the result from the child's measured width
 * and height.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;

public final class ViewRectUtils {
    public static Rect computeRelativeRect(View parent, View child) {
        if (child == null || parent == null) {
            throw new IllegalArgumentException("parent and child can not be null .");
        }
        Object obj;
        View decorView;
        // The walk also stops at the decor view, but only when the child's context is an Activity;
        // otherwise decorView stays null, and only reaching parent ends the loop.
        Context context = child.getContext();
        if (context instanceof Activity) {
            obj = 1;
        } else {
            obj = null;
        }
        if (obj != null) {
            decorView = ((Activity) context).getWindow().getDecorView();
        } else {
            decorView = null;
        }
        Rect rect = new Rect();
        Rect rect2 = new Rect();
        // When both are the same view, the view's own hit rect, in its parent's coordinates, is
        // returned.
        if (child == parent) {
            child.getHitRect(rect);
        } else {
            View current = child;
            while (current != decorView && current != parent) {
                current.getHitRect(rect2);
                // Views whose class is named NoSaveStateFrameLayout add no offset.
                if (!current.getClass().getSimpleName().equals("NoSaveStateFrameLayout")) {
                    rect.left += rect2.left;
                    rect.top += rect2.top;
                }
                current = (View) current.getParent();
                // When the next view sits directly inside a ViewPager, the walk jumps straight to
                // the pager, so that page's offset is not added.
                if (!(current == null || current.getParent() == null)) {
                    Object parent2 = current.getParent();
                    if (parent2 != null && (parent2 instanceof ViewPager)) {
                        current = (View) current.getParent();
                    }
                }
            }
            // For example, a child measured 50 by 30 with summed offsets of 10,20 gives the rect
            // 10,20,60,50.
            rect.right = rect.left + child.getMeasuredWidth();
            rect.bottom = rect.top + child.getMeasuredHeight();
        }
        return rect;
    }
}
