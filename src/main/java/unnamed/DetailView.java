/*
 * Binds a detail model to a container view. The constructor inflates the detail frame into
 * rootView and finds the loading, content, footer and action views. It then picks a model by which
 * of playList, album, tvSeason or feed is set. As the model's Callback it switches these views
 * between the loading and empty states and hands a successful result to the Listener. As a
 * PlaylistSource it exposes the model's items and its previous and next play items; the
 * constructor itself starts no load.
 */
package unnamed;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvSeason;

import java.util.List;

public final class DetailView implements PlaylistSource, DetailModelBase.Callback
{
    public DetailModelBase model;

    private ViewGroup rootView;
    private View headerView;
    private View contentView;
    private View footerView;
    private View actionView;
    private ViewStub loadingStub;

    /**
     * Public entry point; the byte argument is ignored.
     */
    public DetailView(Params params, byte unused)
    {
        this(params);
    }

    private DetailView(Params params)
    {
        listener = params.listener;

        // rootView must be a ViewGroup, because its children are replaced by the inflated frame.
        if (!(params.rootView instanceof ViewGroup))
            throw new RuntimeException("rootView should be viewgroup");
        rootView = (ViewGroup) params.rootView;
        // The frame is inflated without a parent and added after removeAllViews, so it becomes
        // rootView's only child. The content, footer, action and stub views are then looked up
        // from rootView.
        View view = LayoutInflater.from(rootView.getContext())
            .inflate(R.layout.detail_frame, null);
        headerView = view.findViewById(R.id.head_container);
        rootView.removeAllViews();
        rootView.addView(view);
        contentView = rootView.findViewById(R.id.load_success_container);
        footerView = rootView.findViewById(R.id.detail_footer_container);
        actionView = rootView.findViewById(R.id.load_state);
        loadingStub = rootView.findViewById(R.id.progress_bar);

        // A play list or album that does not match the feed's flow falls back to the plain feed model.
        if (params.playList != null) {
            if (params.feed == null
                    || !ResourceTypeChecks.isMusicVideo(params.feed.getType())
                    || params.playList.getName().equals(params.feed.getFlowName())) {
                model = new PlayListDetailModel(params.playList, params.feed);
                model.callback = this;
                listener = params.listener;
                return;
            }
        } else if (params.album != null) {
            if (params.feed == null
                    || !ResourceTypeChecks.isMusicVideo(params.feed.getType())
                    || params.album.getName().equals(params.feed.getFlowName())) {
                model = new AlbumDetailModel(params.album, params.feed);
                model.callback = this;
                listener = params.listener;
                return;
            }
        } else if (params.tvSeason != null) {
            model = new TvSeasonDetailModel(params.tvSeason);
            model.callback = this;
            listener = params.listener;
            return;
        } else if (ResourceTypeChecks.isTvEpisode(params.feed.getType())) {
            model = new SingleFeedDetailModel(params.feed);
            model.callback = this;
            listener = params.listener;
            return;
        }
        // Any other feed gets the generic feed model, including the mismatched play list or album
        // case above.
        model = new FeedDetailModel(params.feed);
        model.callback = this;
        listener = params.listener;
    }

    public Listener listener;

    /**
     * Loading state: the progress stub is shown and the content, footer and action views are
     * hidden.
     */
    @Override
    public final void onStart()
    {
        loadingStub.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        actionView.setVisibility(View.GONE);
    }

    /**
     * Clears every child of rootView, including the frame inflated in the constructor, then
     * forwards thirdResFailed, which carries the model's noPlayInfo flag.
     */
    @Override
    public final void onResult(boolean thirdResFailed)
    {
        rootView.removeAllViews();

        if (listener != null)
            listener.onResult(thirdResFailed);
    }

    /**
     * Empty or failed load: the progress stub is hidden and the action view is shown. A click on
     * it retries through model.onEmpty, which calls onStart here again.
     */
    @Override
    public final void onEmpty()
    {
        loadingStub.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.VISIBLE);

        actionView.setVisibility(View.VISIBLE);
        actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view)
            {
                model.onEmpty();
            }
        });
    }

    @Override
    public final List getItems()
    {
        return model.items;
    }

    /**
     * Delegates to the model's onStart, which computes the previous and next play items rather
     * than starting a load.
     */
    @Override
    public final Pair<PlayItem, PlayItem> getBounds()
    {
        return model.onStart();
    }

    /**
     * Input for choosing the model. The priority is playList, then album, then tvSeason, then
     * feed.
     */
    public static final class Params
    {
        public View rootView;
        public PlayList playList;
        public Feed feed;
        public Album album;
        public TvSeason tvSeason;
        public Listener listener;
    }

    public interface Listener
    {
        void onResult(boolean thirdResFailed);
    }
}
