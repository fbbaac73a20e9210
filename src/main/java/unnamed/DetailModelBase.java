/*
 * Shared core for detail-page models. requestData builds a GET request from the subclass URL and
 * parses the JSON body into a ProfileResource. On success, applyResponse rebuilds the items list
 * that the view shows. The Callback gets onStart, onResult or onEmpty to drive the loading,
 * content and retry states. resolveAdjacent scans items for a named playable flow to work out the
 * previous and next play items, and subclasses supply the URL and the play item type. release
 * disposes the request and nulls the callback, so a late response no longer reaches the view.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceCollection;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class DetailModelBase
{
    /**
     * Set true when a non-empty result reaches the callback, and false when the callback gets
     * onEmpty.
     */
    boolean loading;
    public DetailModelBase() {}
    public DetailModelBase(Feed feed)
    {
        this.feed = feed;
    }

    /**
     * Rows for the detail page, in order: the loaded feed, its FeedWithConfig wrapper, the
     * publisher if any, then the related resources. The list is cleared and rebuilt on each
     * applied response.
     */
    public ArrayList<Object> items = new ArrayList<>(5);

    public interface Callback
    {
        void onStart();
        void onResult(boolean x);
        void onEmpty();
    }

    /**
     * Receives the load state; it may be null, and each use here checks for that.
     */
    public Callback callback;

    public Feed feed;
    private ApiRequest request;

    /**
     * Precondition: resource.profileFeed is non-null, which requestData checks before calling.
     */
    public void applyResponse(ProfileResource resource)
    {
        if (!items.isEmpty()) {
            items.clear();
        }

        // noPlayInfo is judged from the feed held before this response. A model created without a
        // feed, or whose feed had an empty play info list, reports true. The old feed's watch
        // position is copied onto the new feed.
        Feed oldFeed = feed;
        if (feed == null || feed.playInfoList().isEmpty()) {
            noPlayInfo = true;
        }
        feed = resource.profileFeed;
        if (oldFeed != null)
            feed.setWatchAt(oldFeed.getWatchAt());

        items.add(resource.profileFeed);
        items.add(new FeedWithConfig(feed, resource.profileFeed.getUaInfo()));

        if (resource.getPublisher() != null) {
            items.add(resource.getPublisher());
        }

        // With a selfProfile, related resources are added one at a time with a debug log;
        // otherwise they are added in one call. Order is kept either way.
        if (resource.relatedFlow != null) {
            if (resource.selfProfile != null) {
                List<OnlineResource> list = resource.relatedFlow.getResourceList();
                for (OnlineResource onlineResource : list) {
                    Log.d("ExoPlayDetailModelBase", "setItems name: "+onlineResource.getName());
                    items.add(onlineResource);
                }
            } else {
                items.addAll(resource.relatedFlow.getResourceList());
            }
        }
    }

    abstract protected String buildRequestUrl();

    public void release()
    {
        AsyncTaskUtils.disposeAll(request);
        request = null;
        callback = null;
    }

    /**
     * Retry path from the empty state: it clears noPlayInfo, shows loading through
     * callback.onStart, then fetches again.
     */
    public final void onEmpty()
    {
        noPlayInfo = false;

        if (callback != null)
            callback.onStart();

        requestData();
    }

    public Pair<PlayItem, PlayItem> onStart()
    {
        return resolveAdjacent();
    }

    protected PlayItem createPlayItem(Feed feed) { throw new RuntimeException("Not Implemented"); }
    /**
     * prev comes from the play item manager once it holds more than one item. next comes from the
     * first playable flow in items. For a related flow it is the first entry; for the play queue
     * it is the entry after the current feed id, if that entry is a Feed. Example: a queue [a,b,c]
     * with current b gives next c; current c gives null.
     */
    final Pair<PlayItem, PlayItem> resolveAdjacent()
    {
        PlayItem prev = null;
        PlayItem next = null;

        if (PlayItemManager.getInstance().count > 1)
            prev = PlayItemManager.previousItem();

        ResourceCollection resourceCollection = findResourceCollection();
        if (resourceCollection != null && resourceCollection.getResourceList() != null
            && !resourceCollection.getResourceList().isEmpty()) {

            List<OnlineResource> resourceList = resourceCollection.getResourceList();

            if (resourceList != null && !resourceList.isEmpty()) {
                Feed nextFeed = null;

                if (isRelatedFlow(resourceCollection)) {
                    if (resourceList.get(0) instanceof Feed)
                        nextFeed = (Feed) resourceList.get(0);
                } else {
                    for (int i = 0; i < resourceList.size(); ++i) {
                        if (resourceList.get(i) instanceof Feed &&
                            TextUtils.equals(feed.getId(), resourceList.get(i).getId())) {
                            if (i + 1 < resourceList.size() && resourceList.get(i + 1) instanceof Feed)
                                nextFeed = (Feed) resourceList.get(i + 1);
                            break;
                        }
                    }
                }

                if (nextFeed != null)
                    next = createPlayItem(nextFeed);
            }
        }

        return new Pair<>(prev, next);
    }

    /**
     * Returns the first ResourceCollection in items whose name marks it as playable, so any later
     * playable collection is ignored.
     */
    final ResourceCollection findResourceCollection()
    {
        if (items == null || items.isEmpty())
            return null;

        for (Object object : items) {
            if (object instanceof ResourceCollection &&
                isPlayableFlow((ResourceCollection) object)) {
                return (ResourceCollection) object;
            }
        }

        return null;
    }

    /**
     * Subclasses widen this check; the base accepts the related flows and the "Play Queue"
     * collection.
     */
    protected boolean isPlayableFlow(OnlineResource resource)
    {
        return isRelatedFlow(resource) ||
            TextUtils.equals(resource.getName(), "Play Queue");
    }

    /**
     * Matches by exact display name. A matching flow takes its first entry as next, ignoring the
     * current position.
     */
    private static boolean isRelatedFlow(OnlineResource resource)
    {
        return TextUtils.equals(resource.getName(), "Related Movies")
            || TextUtils.equals(resource.getName(), "Related Videos")
            || TextUtils.equals(resource.getName(), "Watch Next")
            || TextUtils.equals(resource.getName(), "Play Next");
    }

    /**
     * Passed to callback.onResult; true when the model had no feed with play info before the
     * latest response.
     */
    public boolean noPlayInfo;

    /**
     * Each call replaces request, so release disposes only the latest request.
     */
    public final void requestData()
    {
        String ret = buildRequestUrl();
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.method = "GET";
        builder.url = ret;
        request = builder.build();
        request.execute(new ResourceCallback<Object>()
        {
            @Override
            public Object parse(String data)
            {
                return parseResponse(data);
            }

            @Override
            public void onSuccess(ApiRequest request, Object data)
            {
                ProfileResource result = (ProfileResource) data;
                Log.d("ExoPlayDetailModelBase", "onAPISuccessful: "+result);
                // Without a profile feed, items are left as they were, so an earlier successful
                // load still counts as a result below.
                if (result != null && result.profileFeed != null) {
                    applyResponse(result);
                }

                // A non-empty items list means success; otherwise the view shows the empty and
                // retry state.
                if (callback != null && items != null && !items.isEmpty()) {
                    loading = true;
                    callback.onResult(noPlayInfo);
                }
                else if (callback != null) {
                    loading = false;
                    callback.onEmpty();
                }
            }

            @Override
            public void onError(ApiRequest request, Throwable e)
            {
                // Errors lead to the same empty state as an empty response.
                if (callback != null) {
                    loading = false;
                    callback.onEmpty();
                }
            }

            // Runs before onSuccess. A ProfileResource is returned even for an empty body or bad
            // JSON, so onSuccess always gets an object, possibly unfilled.
            private ProfileResource parseResponse(String data)
            {
                ProfileResource resource = new ProfileResource();
                Log.d("ExoPlayDetailModelBase", "onAPILoadAsync: "+data);
                if (!TextUtils.isEmpty(data)) {
                    try {
                        resource.initFromJson(new JSONObject(data));
                    } catch (Exception exception) {
                        // Parse failures are reported, and the partly filled resource is still
                        // returned.
                        ErrorReporter.report(exception);
                    }
                }
                return resource;
            }
        });
    }
}
