/*
 * Picks the binder class for every item from the screen orientation: the portrait binder in
 * portrait, the landscape binder in all other orientations. The item itself is ignored.
 */
package unnamed;

import android.content.res.Configuration;

import com.torvonex.videoplayer.ad.online.localrecommend.LocalRecommendFragment;

public final class OrientationTypeResolver implements ClassResolver {
    private final LocalRecommendFragment fragment;

    public OrientationTypeResolver(LocalRecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Class resolve(Object item) {
        // Read on each call, so a rotation affects the next lookup; the fragment must be attached.
        int orientation = fragment.getActivity()
                                  .getResources()
                                  .getConfiguration()
                                  .orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return PortraitFeedAdapter.class;
        } else {
            return LandscapeFeedAdapter.class;
        }
    }
}
