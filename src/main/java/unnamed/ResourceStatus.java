/*
 * Online resource carrying download status numbers; isPlaying is true only when state equals 1.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

public final class ResourceStatus extends OnlineResource {
    private static final int DOWNLOAD_PLAY = 1;
    int state;

    int type;
    int progress;
    int count;

    public boolean isPlaying() {
        return state == DOWNLOAD_PLAY;
    }
}
