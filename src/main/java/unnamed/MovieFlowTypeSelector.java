/*
 * Answers every resolve call with MovieFlowFragment's getItemClass; the argument is ignored, so
 * only the fragment's state decides the class.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.features.more.MovieFlowFragment;

public final class MovieFlowTypeSelector implements ClassResolver {
    private final MovieFlowFragment fragment;

    public MovieFlowTypeSelector(MovieFlowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Class resolve(Object className) {
        return fragment.getItemClass();
    }
}
