/*
 * Maps a Feed item to the class of its binder: a Feed whose type is a music video maps to
 * ThreePicFeedBinder.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceType;

final class ItemClassResolver implements ClassResolver {

    /**
     * The constructor is private, so this shared instance is the only resolver of this class.
     */
    final static ClassResolver INSTANCE = new ItemClassResolver();

    private ItemClassResolver() {

    }

    @Override
    public final Class resolve(Object item) {

        Feed resource = (Feed) item;
        ResourceType type = resource.getType();

        if (ResourceTypeChecks.isMusicVideo(type)) {
            return ThreePicFeedBinder.class;
        }

        // Any other Feed type makes resolve throw, so a list using this resolver should contain
        // only music-video Feed items.
        throw new RuntimeException();
    }
}
