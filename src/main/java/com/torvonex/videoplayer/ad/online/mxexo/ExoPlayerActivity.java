package com.torvonex.videoplayer.ad.online.mxexo;

import android.os.Bundle;
import android.util.Pair;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedPlayItem;
import unnamed.PlayItem;
import unnamed.PlaylistSource;

/**
 * The online player: plays a feed (extras "resource", "tab", "card", "position", "fromList"; see
 * Feed.open). The card the feed was picked in gives the previous and next items.
 */
public class ExoPlayerActivity extends OnlineBaseActivity implements PlaylistSource {
    private ExoPlayerFragmentBase playerFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        Feed feed = (Feed) getIntent().getSerializableExtra("resource");
        playerFragment = ExoPlayerFragmentBase.newInstance(feed, fromStack);
        getSupportFragmentManager().beginTransaction().replace(R.id.player_container, playerFragment).commitNow();
    }

    public ExoPlayerFragmentBase getPlayerFragment() {
        return playerFragment;
    }

    @Override
    public List getItems() {
        OnlineResource card = (OnlineResource) getIntent().getSerializableExtra("card");
        List<Feed> feeds = new ArrayList<>();
        if (card instanceof ResourceFlow) {
            for (OnlineResource item : ((ResourceFlow) card).getResourceList()) {
                if (item instanceof Feed) feeds.add((Feed) item);
            }
        }
        return feeds;
    }

    @Override
    public Pair<PlayItem, PlayItem> getBounds() {
        List feeds = getItems();
        String id = ((Feed) getIntent().getSerializableExtra("resource")).getId();
        int at = -1;
        for (int i = 0; i < feeds.size(); i++) {
            if (((Feed) feeds.get(i)).getId().equals(id)) at = i;
        }
        PlayItem previous = at > 0 ? new FeedPlayItem((Feed) feeds.get(at - 1)) : null;
        PlayItem next = at >= 0 && at < feeds.size() - 1 ? new FeedPlayItem((Feed) feeds.get(at + 1)) : null;
        return new Pair<>(previous, next);
    }
}
