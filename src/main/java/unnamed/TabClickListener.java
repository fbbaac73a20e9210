/*
 * Click handler that switches the host activity's ViewPager to the tab index fixed when the
 * listener is built.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.base.MultiTabBaseActivity;

/**
 * 点击标签时切换到对应页面
 */
public final class TabClickListener implements View.OnClickListener {

    private final MultiTabBaseActivity.TabAdapter host;
    private final int tabIndex;

    @Override
    public final void onClick(View v) {
        MultiTabBaseActivity.TabAdapter obj = host;
        final int index = tabIndex;
        // The ViewPager is looked up through the adapter's activity on each click, not cached.
        MultiTabBaseActivity.getViewPager(obj.activity).setCurrentItem(index);
    }

    public TabClickListener(MultiTabBaseActivity.TabAdapter host, int index) {
        this.host = host;
        this.tabIndex = index;
    }
}
