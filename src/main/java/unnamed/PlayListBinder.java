/*
 * Binds playlists with the playlist item layout. It picks a poster from the playlist's poster
 * list, sized to the 149 by 74 dimension resources, instead of the base binder's icon.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import android.content.Context;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;

public final class PlayListBinder extends PlayListSlideBinder {
    public PlayListBinder(OnlineResource.ClickListener clicklistener) {
        super(clicklistener);
    }

    /**
     * The byte value is ignored; calling this constructor is enough to turn on the base binder's
     * secondary text color.
     */
    public PlayListBinder(OnlineResource.ClickListener clicklistener, byte byte0) {
        super(clicklistener, (byte) 0);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.view_online_playlist_item;
    }

    @Override
    public final int getPosterWidthRes() {
        return R.dimen.poster_149;
    }

    @Override
    public final int getPosterHeightRes() {
        return R.dimen.poster_74;
    }

    @Override
    public final DisplayImageOptions getImageOptions() {
        return ImageOptions.blurredImageOptions();
    }

    @Override
    public final String getPosterUrl(Context context, PlayList playlist) {
        // Dimension resources are converted to pixels first, so the poster choice follows screen
        // density.
        return FeedTextUtils.getPosterUrl(playlist.posterList(), context.getResources().getDimensionPixelSize(getPosterWidthRes()), context.getResources().getDimensionPixelSize(getPosterHeightRes()), true);
    }
}
