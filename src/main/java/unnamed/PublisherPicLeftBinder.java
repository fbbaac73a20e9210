package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * The publisher card of a "pic_left" flow.
 */
public class PublisherPicLeftBinder extends PublisherBinder {
    public PublisherPicLeftBinder(OnlineResource.ClickListener clickListener) {
        super(clickListener, false);
    }
}
