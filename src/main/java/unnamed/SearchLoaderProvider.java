/*
 * Binder registry for search results. It keeps the SearchQuery it was built with and passes it,
 * together with the activity, resource and from stack from the superclass, to each
 * MultiTypeClickListener that createListener makes.
 */
package unnamed;

import android.app.Activity;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public class SearchLoaderProvider extends FlowBinderRegistry {

    private SearchQuery searchParams;

    public SearchLoaderProvider(Activity activity,
                                OnlineResource entranceCard, FromStack fromStack,
                                SearchQuery searchParams) {
        super(activity, entranceCard, fromStack);
        this.searchParams = searchParams;
    }

    @Override
    public final ResourceActionListener<OnlineResource> createListener() {
        return new MultiTypeClickListener(activity, resource, fromStack,
                searchParams);
    }
}
