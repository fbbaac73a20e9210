/*
 * Detail model for a play list. It fetches the play list's detail, passing an optional feed id.
 * Both the loaded feed and its next items become play items bound to the play list. The base
 * starts without a feed, so the first response reports noPlayInfo as true.
 */
package unnamed;

import android.util.Log;
import android.util.Pair;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;

public final class PlayListDetailModel extends DetailModelBase
{
    private PlayList playList;
    private Feed feed5;

    PlayListDetailModel(PlayList playList, Feed feed5)
    {
        this.playList = playList;
        this.feed5 = feed5;
    }

    @Override
    public final void applyResponse(ProfileResource resource)
    {
        super.applyResponse(resource);
        // feed is the one just set by the base call.
        PlayItemManager.getInstance().add(new PlayListPlayItem(playList, feed));
    }

    @Override
    protected final String buildRequestUrl()
    {
        // feed5 is optional; when it is absent, its id goes to the URL builder as null.
        String ret = ApiHeaders.detailUrlWithMusic(
                playList.getType().typeName(), playList.getId(), this.feed5 != null ? this.feed5.getId() : null);
        Log.d("ExoPlayDetailModel jdoe", "ret: "+ret);
        return ret;
    }

    @Override
    public final Pair<PlayItem, PlayItem> onStart()
    {
        return resolveAdjacent();
    }

    @Override
    protected final PlayItem createPlayItem(Feed feed)
    {
        return new PlayListPlayItem(playList, feed);
    }
}
