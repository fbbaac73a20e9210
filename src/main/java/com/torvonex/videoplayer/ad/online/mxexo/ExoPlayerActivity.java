package com.torvonex.videoplayer.ad.online.mxexo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.features.download.DownloadManagerActivity;
import com.torvonex.videoplayer.ad.online.features.publisher.PublisherDetailsActivity;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceCollection;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.SeasonResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvSeason;
import com.torvonex.videoplayer.ad.online.youtube.YoutubePlayerCompat;

import java.util.List;

import unnamed.DetailView;
import unnamed.DownloadDialog;
import unnamed.DownloadFeedBinder;
import unnamed.FeedBinder;
import unnamed.FeedHistoryWriter;
import unnamed.FeedSelectionEvent;
import unnamed.FeedWithConfig;
import unnamed.ItemAdapter;
import unnamed.PreloadManager;
import unnamed.PublisherBinder;
import unnamed.ResourceFlowBinder;
import unnamed.ResourceTypeChecks;
import unnamed.SeasonFlowBinder;
import unnamed.VisibilityListener;

/**
 * The online player: plays a feed (extras "resource", "tab", "card", "position", "fromList",
 * "playList"; see Feed.open). Below the player, the feed's detail (DetailView) lists the feed's
 * card, its actions, its publisher and what plays next; its play items are the player's previous
 * and next items.
 */
public class ExoPlayerActivity extends OnlineBaseActivity implements DetailView.Listener, VisibilityListener {
    public DetailView detailView;

    private final ItemAdapter adapter = new ItemAdapter();

    private FrameLayout root;

    private ExoPlayerFragmentBase playerFragment;

    /** A season page of the detail has landed: the player's previous and next items are read again. */
    private final BroadcastReceiver episodesLoaded = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (playerFragment != null) playerFragment.setPlaylist(detailView);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        root = findViewById(R.id.detail_container);
        DetailView.Params params = new DetailView.Params();
        params.rootView = root;
        params.listener = this;
        OnlineResource resource = (OnlineResource) getIntent().getSerializableExtra("resource");
        OnlineResource playList = (OnlineResource) getIntent().getSerializableExtra("playList");
        if (resource instanceof TvSeason) params.tvSeason = (TvSeason) resource;
        else params.feed = (Feed) resource;
        if (playList instanceof PlayList) params.playList = (PlayList) playList;
        if (playList instanceof Album) params.album = (Album) playList;
        detailView = new DetailView(params, (byte) 0);
        adapter.register(Feed.class, new FeedBinder(this, fromStack));
        adapter.register(FeedWithConfig.class, new DownloadFeedBinder(this, fromStack, this));
        adapter.register(SeasonResourceFlow.class, new SeasonFlowBinder(this, fromStack));
        adapter.register(ResourceFlow.class, new ResourceFlowBinder(this, resource, "videoDetail", fromStack));
        adapter.register(ResourcePublisher.class, new PublisherBinder((publisher, position) -> PublisherDetailsActivity.start(
                this, (ResourcePublisher) publisher, null, null, position, fromStack), true));
        detailView.model.onEmpty();
        LocalBroadcastManager.getInstance(this).registerReceiver(episodesLoaded, new IntentFilter("season_episode_pe_play_loaded"));
    }

    public ExoPlayerFragmentBase getPlayerFragment() {
        return playerFragment;
    }

    @Override
    public void onResult(boolean noPlayInfo) {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter.items = detailView.getItems();
        list.setAdapter(adapter);
        root.addView(list);
        // A feed that plays on YouTube plays in YouTube's player.
        if (detailView.model.feed.getPlayWithYoutube() == 1) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.player_container, YoutubePlayerCompat.newInstance(detailView.model.feed)).commitNow();
            return;
        }
        // The detail holds the feed with its streams (a season's detail, its episode to play).
        if (playerFragment == null) {
            playerFragment = ExoPlayerFragmentSony.newInstance(detailView.model.feed, fromStack);
            getSupportFragmentManager().beginTransaction().replace(R.id.player_container, playerFragment).commitNow();
        }
        playerFragment.setPlaylist(detailView);
        // The flows shown below the player are preloaded while nothing plays.
        for (Object item : detailView.getItems()) {
            if (item instanceof ResourceFlow) new PreloadManager.ResourceEvent((ResourceFlow) item).post();
        }
    }

    /** The download button of a video not downloaded yet: choose what to download; an episode, from its season's episodes. */
    @Override
    public void onShown() {
        Feed feed = detailView.model.feed;
        // An episode's season is one of the season flows its detail lists.
        if (ResourceTypeChecks.isTvEpisode(feed.getType())) {
            for (Object item : detailView.getItems()) {
                if (!(item instanceof ResourceCollection)) continue;
                for (OnlineResource season : ((ResourceCollection) item).getResourceList()) {
                    if (season instanceof SeasonResourceFlow && season.getId().equals(feed.getVideoSeason().getId())) {
                        DownloadDialog.forEpisodes(this, (List) ((SeasonResourceFlow) season).getResourceList()).show();
                        return;
                    }
                }
            }
        }
        DownloadDialog.forVideo(this, feed).show();
    }

    /** The download button of a video being or already downloaded: the downloads page. */
    @Override
    public void onVisibilityChanged(boolean finished) {
        DownloadManagerActivity.start(this, fromStack);
    }

    /** What plays goes into the watch history, at the position reached. */
    @Override
    protected void onPause() {
        super.onPause();
        if (playerFragment != null) {
            playerFragment.feed.setWatchAt((int) playerFragment.getPosition());
            FeedHistoryWriter.saveToHistory(playerFragment.feed);
            FeedSelectionEvent.of(playerFragment.feed).post();
        }
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(episodesLoaded);
        detailView.model.release();
        super.onDestroy();
    }
}
