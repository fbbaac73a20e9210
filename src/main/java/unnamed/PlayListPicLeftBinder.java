/*
 * Binds playlists with the v2 item layout, a 50 by 80 poster picked from the poster list, and
 * blurred image options. Holder creation is overridden to inflate that layout directly instead of
 * going through getLayoutId. A layout change therefore has to be made in both createViewHolder and
 * getLayoutId.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;

public class PlayListPicLeftBinder extends PlayListSlideBinder {
    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutinflater, ViewGroup viewgroup) {
        return createViewHolder(layoutinflater, viewgroup);
    }

    public PlayListPicLeftBinder(OnlineResource.ClickListener clicklistener) {
        super(clicklistener);
    }

    @Override
    protected final PlayListSlideBinder.PlayListViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // The layout must contain card_view, iv_poster, plalist_title and tv_counts, because
        // PlayListViewHolder looks these up and calls a method on card_view right away.
        PlayListSlideBinder.PlayListViewHolder viewHolder = new PlayListSlideBinder.PlayListViewHolder(inflater.inflate(R.layout.view_online_playlist_item_v2, parent, false));
        return viewHolder;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_online_playlist_item_v2;
    }

    @Override
    public final int getPosterWidthRes() {
        return R.dimen.poster_50;
    }

    @Override
    public final int getPosterHeightRes() {
        return R.dimen.poster_80;
    }

    @Override
    public final DisplayImageOptions getImageOptions() {
        return ImageOptions.blurredImageOptions();
    }

    @Override
    public final String getPosterUrl(Context context, PlayList playlist) {
        // The poster is chosen for the pixel sizes of poster_50 and poster_80.
        return FeedTextUtils.getPosterUrl(playlist.posterList(), context.getResources().getDimensionPixelSize(getPosterWidthRes()), context.getResources().getDimensionPixelSize(getPosterHeightRes()), true);
    }
}
