/*
 * Picks the binder class for each Feed in a flow from two inputs: the feed's own resource type and
 * the flow's style string. Short videos and TV episodes share FlowBinderRegistry's style lookup,
 * while music and movie videos use their own style tables here. A feed of any other type is
 * rejected.
 */
package unnamed;

import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceType;

final class FeedTypeRouter implements ClassRouter {
    private final ResourceFlow flow;
    private final FlowBinderRegistry parent;

    @Override
    public final Class routeClass(Object item) {
        Class binderClass;
        ResourceFlow flow = this.flow;
        // The cast assumes the item is a Feed, as it is where FlowBinderRegistry.bindItems
        // attaches this router; any other item throws ClassCastException here.
        ResourceType feedType = ((Feed) item).getType();
        String viewStyle = flow.getStyle();
        if (ResourceTypeChecks.isShortVideo(feedType)) {
            binderClass = FlowBinderRegistry.resolveFeedBinderClass(viewStyle);
        } else if (ResourceTypeChecks.isMusicVideo(feedType)) {
            // TextUtils.equals matches null only to null, so a null style falls through to the
            // last choice: a music video with style "pic_left" gets DefaultResourceItem, and one
            // with a null style gets ThreePicFeedBinder.
            if (TextUtils.equals(viewStyle, "two_pic")) {
                binderClass = TwoPicLargeFeedBinder.class;
            } else {
                binderClass = TextUtils.equals(viewStyle, "pic_left") ? DefaultResourceItem.class : ThreePicFeedBinder.class;
            }
        } else if (ResourceTypeChecks.isMovieVideo(feedType)) {
            if (TextUtils.equals(viewStyle, "3pic")) {
                binderClass = ThreePicItem.class;
            } else {
                binderClass = TextUtils.equals(viewStyle, "pic_left") ? PicLeftSmallBinder.class : DefaultSmallBinder.class;
            }
        } else if (ResourceTypeChecks.isTvEpisode(feedType)) {
            binderClass = FlowBinderRegistry.resolveFeedBinderClass(viewStyle);
        } else {
            // A feed of any other type aborts routing with an unchecked exception, so every Feed
            // in the flow must be one of the four checked types.
            throw new RuntimeException();
        }
        return binderClass;
    }

    FeedTypeRouter(FlowBinderRegistry parent, ResourceFlow flow) {
        this.parent = parent;
        this.flow = flow;
    }
}
