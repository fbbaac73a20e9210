/*
 * Pager adapter with a single page that holds a new SubscriptionPublisherFragment.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.torvonex.videoplayer.ad.online.features.subscription.SubscriptionPublisherFragment;

public final class SubscriptionPagerAdapter extends FragmentPagerAdapter {
    public SubscriptionPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public final long getItemId(int position) {
        return position; // a unique id, distinct from POSITION_UNCHANGED/NONE
    }

    @Override
    public final int getItemPosition(Object object) {
        // Because every fragment is reported as unchanged, the pager keeps its existing page on
        // notifyDataSetChanged instead of recreating it.
        return POSITION_UNCHANGED;
    }

    @Override
    public final int getCount() {
        return 1;
    }

    @Override
    public final Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment with this item id is already in
        // the manager, so a new instance is not made on every page switch.
        return SubscriptionPublisherFragment.newInstance();
    }
}
