/*
 * Supplies one fragment per tab ResourceFlow to a ViewPager, with the "home" and "buzz" tabs
 * getting their own fragment types. A static map from tab id to number gives each tab a stable
 * item id across position changes. notifyDataSetChanged removes every fragment from the manager,
 * clears that map and raises the base id by 50. Ids handed out afterwards therefore start from the
 * new base, and FragmentPagerAdapter builds new fragments for them.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.tab.BuzzTabFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Static and recreated by every constructor, so all adapters share one map and a new adapter
     * discards the ids of an older one.
     */
    private static HashMap<String, Integer> itemIds;
    /**
     * Starting id after a reset, shared across adapters. It begins at 0 and grows by 50 with each
     * data-set change.
     */
    private static int nextBaseId = 0;
    private FragmentManager fragmentManager;
    public List<ResourceFlow> flows;

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.flows = new ArrayList();
        itemIds = new HashMap();
    }

    // Stable id per tab id; an unseen tab gets one above the highest id handed out so far.
    @Override
    public final long getItemId(int i) {
        ResourceFlow resourceFlow = this.flows.get(i);
        Integer num = itemIds.get(resourceFlow.getId());
        if (num != null) {
            return (long) num.intValue();
        }
        int intValue;
        // Example: with ids {home:50, buzz:51}, an unseen tab gets 52. With an empty map after a
        // second refresh has raised the base to 100, it gets 100.
        Collection values = itemIds.values();
        if (values.size() > 0) {
            List linkedList = new LinkedList(values);
            Collections.sort(linkedList);
            intValue = 1 + ((Integer) linkedList.get(linkedList.size() - 1)).intValue();
        } else {
            intValue = nextBaseId;
        }
        itemIds.put(resourceFlow.getId(), Integer.valueOf(intValue));
        return (long) intValue;
    }

    // Always recreate pages when the data set changes.
    @Override
    public final int getItemPosition(Object obj) {
        // -2 is the value of PagerAdapter.POSITION_NONE.
        return -2;
    }

    @Override
    public final int getCount() {
        return this.flows.size();
    }

    @Override
    public final Fragment getItem(int i) {
        ResourceFlow resourceFlow = this.flows.get(i);
        if (TextUtils.equals("home", resourceFlow.getId())) {
            // Each fragment receives copySlightly() of its flow rather than the adapter's own
            // object. Only the home fragment also receives its position.
            return HomeStyle.getDefault().createFragment(resourceFlow.copySlightly(), i);
        }
        if (TextUtils.equals("buzz", resourceFlow.getId())) {
            return BuzzTabFragment.newInstance(resourceFlow.copySlightly());
        }
        return HomeStyle.getDefault().createTabFragment(resourceFlow.copySlightly());
    }

    @Override
    public final void notifyDataSetChanged() {
        // The base is raised and the ids cleared before super.notifyDataSetChanged, so the ids the
        // pager then requests start from the new base.
        nextBaseId += 50;
        List<Fragment> fragments = this.fragmentManager.getFragments();
        if (!CollectionUtils.isEmpty(fragments)) {
            FragmentTransaction transaction = this.fragmentManager.beginTransaction();
            for (Fragment fragment : fragments) {
                transaction.remove(fragment);
            }
            // The removal runs synchronously, and it is allowed even after the host has saved its
            // state.
            transaction.commitNowAllowingStateLoss();
        }
        itemIds.clear();
        super.notifyDataSetChanged();
    }
}
