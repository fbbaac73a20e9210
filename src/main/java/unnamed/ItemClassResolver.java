package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

/**
 * Only music-video feeds resolve, to ThreePicFeedBinder. Any other type throws a RuntimeException.
 */
final class ItemClassResolver implements dii {

    final static dii INSTANCE = new ItemClassResolver();

    private ItemClassResolver() {

    }

    @Override
    public final Class a(Object item) {

        Feed resource = (Feed) item;
        String type = resource.getType();

        if (ResourceTypeChecks.isMusicVideo(type)) {
            return ThreePicFeedBinder.class;
        }

        throw new RuntimeException();
    }
}
