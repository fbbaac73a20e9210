/*
 * Mirrors a FlagSource flag onto a YouTube player. Each onFlagChanged call writes the new value
 * straight into the player's flag field.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.youtube.AbstractYoutubePlayerCompat;

public final class YoutubePlayerCompatListener implements FlagSource.Listener
{

    private final AbstractYoutubePlayerCompat player;
    @Override
    public final void onFlagChanged(boolean flag)
    {
        // The last value received always wins, with no comparison against the current one.
        player.flag = flag;
    }
    public YoutubePlayerCompatListener(AbstractYoutubePlayerCompat youtubeplayercompat)
    {
        player = youtubeplayercompat;
    }
}
