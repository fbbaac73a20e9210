/*
 * Detail model for a single feed. It requests the feed's detail by type and id, and registers both
 * the loaded feed and its next items as plain play items. It also treats an "Episodes" collection
 * as playable. A cache of flow loaders keyed by id shares a listener that sends a local broadcast
 * when a loader finishes loading. release detaches and releases each cached loader.
 */
package unnamed;

import android.support.v4.content.LocalBroadcastManager;
import android.content.Intent;
import android.text.TextUtils;

import com.torvonex.videoplayer.App;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

import java.util.HashMap;
import java.util.Map;

public final class FeedDetailModel extends DetailModelBase
{
    /**
     * Loaders keyed by flow id; release empties the map.
     */
    Map<String, BidirectionalFlowLoader> flowCache = new HashMap<>();
    private Feed feed4;

    FeedDetailModel(Feed feed4)
    {
        super(feed4);
        this.feed4 = feed4;
    }

    /**
     * Only onLoaded acts, sending a local broadcast; the other events are ignored.
     */
    private ObservableList.Listener flowListener = new ObservableList.Listener() {
        @Override
        public void onLoaded(ObservableList model)
        {
            LocalBroadcastManager.getInstance(App.applicationContext).sendBroadcast(new Intent("season_episode_pe_play_loaded"));
        }

        public void onLoadError(ObservableList model, Throwable tr)
        {

        }

        public void onChanged(ObservableList model)
        {

        }

        public void onLoadStart(ObservableList model)
        {

        }
    };

    @Override
    public final void applyResponse(ProfileResource resource)
    {
        super.applyResponse(resource);
        PlayItemManager.getInstance().add(new FeedPlayItem(feed));
    }

    @Override
    protected final String buildRequestUrl()
    {
        // Uses the feed given at construction, not the most recently loaded feed.
        return ApiHeaders.detailUrl(feed4.getType().typeName(), feed4.getId());
    }

    @Override
    protected final PlayItem createPlayItem(Feed feed)
    {
        return new FeedPlayItem(feed);
    }

    @Override
    protected final boolean isPlayableFlow(OnlineResource resource)
    {
        return super.isPlayableFlow(resource)
            || TextUtils.equals(resource.getName(), "Episodes");
    }

    @Override
    public final void release()
    {
        super.release();
        // Each loader is detached from flowListener and then released; the map is emptied, so the
        // loop does nothing on a later call.
        for (BidirectionalFlowLoader loader : this.flowCache.values()) {
            loader.removeListener(this.flowListener);
            loader.release();
        }
        this.flowCache.clear();
    }
}
