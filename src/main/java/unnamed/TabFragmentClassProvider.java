/*
 * Resolves the item class for any object by asking the wrapped TabFragment for its item class. The
 * argument passed in is ignored.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.tab.TabFragment;

public final class TabFragmentClassProvider implements ClassResolver {
    private final TabFragment tabFragment;

    public TabFragmentClassProvider(TabFragment tabFragment) {
        this.tabFragment = tabFragment;
    }

    @Override
    public final Class resolve(Object obj) {
        return this.tabFragment.getItemClass();
    }
}
