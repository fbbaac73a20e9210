/*
 * Lists home-screen styles; each one gives an ad card layout and factories for home and tab
 * fragments built from a ResourceFlow. Both constants build the same fragment types, and both
 * getStyle methods return Flat. They differ only in layout, and getDefault always returns Flat.
 */
package unnamed;

import android.support.v4.app.Fragment;

import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.tab.HomeFragment;
import com.torvonex.videoplayer.ad.online.tab.TabFragment;

import java.util.Locale;

public enum HomeStyle implements StyleProvider {

    Material {
        @Override
        public final StyleProvider getStyle() {
            return Flat;
        }

        @Override
        public final int getLayoutId() {
            return R.layout.native_ad_card_material;
        }

        @Override
        public final Fragment createFragment(ResourceFlow flow, int index) {
            // Passes flow.copySlightly() to the new fragment, not flow itself.
            return HomeFragment.newInstance(flow.copySlightly(), index);
        }

        @Override
        public final Fragment createTabFragment(ResourceFlow flow) {
            return TabFragment.newInstance(flow.copySlightly());
        }
    },
    Flat {
        @Override
        public final StyleProvider getStyle() {
            return Flat;
        }

        @Override
        public final int getLayoutId() {
            return R.layout.native_ad_card;
        }

        @Override
        public final Fragment createFragment(ResourceFlow flow, int index) {
            return HomeFragment.newInstance(flow.copySlightly(), index);
        }

        @Override
        public final Fragment createTabFragment(ResourceFlow flow) {
            return TabFragment.newInstance(flow.copySlightly());
        }
    };

    public static String getStyleKey() {
        // Locale.ENGLISH makes the lowercasing independent of the device locale; the result is
        // "homestyle".
        return "homeStyle".toLowerCase(Locale.ENGLISH);
    }

    public abstract int getLayoutId();

    /* 默认实现 */
    public static HomeStyle getDefault() {
        // FlowSection reads getDefault().getLayoutId(), so changing this changes the default ad
        // card layout.
        return Flat;
    }

    public abstract Fragment createFragment(ResourceFlow flow, int index);

    public abstract Fragment createTabFragment(ResourceFlow flow);

}
