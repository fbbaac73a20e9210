/*
 * Subscribable binder that only supplies the item_online_list_v3 layout. It sets hideOption to
 * false after the superclass constructor runs, which overrides any value that constructor left.
 */
package unnamed;

import android.app.Activity;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public final class CardListAdapter extends SubscribableBinder {
    public CardListAdapter(Activity activity, FromStack fromStack,
                           OnlineResource.ClickListener listener) {
        super(activity, fromStack, listener);
        hideOption = false;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.item_online_list_v3;
    }
}
