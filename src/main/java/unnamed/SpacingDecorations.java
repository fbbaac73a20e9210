/*
 * Builds RecyclerView item decorations from the online list spacing dimensions and converts
 * dimension resources or dp values to px. Each decoration reads its sizes once, when it is
 * created.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.torvonex.videoplayer.ad.R;

public final class SpacingDecorations {
    public static RecyclerView.ItemDecoration linearSpacing(Context context) {
        // Passes one spacing value; how it is applied is up to GridSpacingDecoration.
        return new GridSpacingDecoration(dimenPixels(context, R.dimen.online_item_space));
    }

    /** A row's cards stand an item space apart, the row padded at both ends. */
    public static RecyclerView.ItemDecoration horizontalSpacing(Context context) {
        int space = dimenPixels(context, R.dimen.online_item_space);
        int padding = dimenPixels(context, R.dimen.online_item_list_padding_hor);
        return new EdgeSpacingDecoration(0, 0, space, 0, padding, 0, padding, 0);
    }

    public static RecyclerView.ItemDecoration gridSpacing(Context context) {
        int dimenPixels = dimenPixels(context, R.dimen.online_item_space);
        int dimenPixels2 = dimenPixels(context, R.dimen.online_large_item_space);
        int dimenPixels3 = dimenPixels(context, R.dimen.online_item_list_padding_hor);
        // Argument order follows EdgeSpacingDecoration's constructor. staggeredSpacing differs
        // only in passing 0 instead of the large spacing as the 2nd and 6th arguments.
        return new EdgeSpacingDecoration(dimenPixels, dimenPixels2, dimenPixels, dimenPixels2, dimenPixels3, dimenPixels2, dimenPixels3, dimenPixels2);
    }

    public static RecyclerView.ItemDecoration staggeredSpacing(Context context) {
        return new EdgeSpacingDecoration(dimenPixels(context, R.dimen.online_item_space), 0, dimenPixels(context, R.dimen.online_item_space), dimenPixels(context, R.dimen.online_large_item_space), dimenPixels(context, R.dimen.online_item_list_padding_hor), 0, dimenPixels(context, R.dimen.online_item_list_padding_hor), dimenPixels(context, R.dimen.online_large_item_space));
    }

    public static int dimenPixels(Context context, int res) {
        // getDimensionPixelSize rounds to whole pixels and keeps any non-zero size at 1 px or
        // more.
        return context.getResources().getDimensionPixelSize(res);
    }

    public static int dpToPx(Context context, int dp) {
        // For example, 8 dp at density 2.625 gives 21 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
