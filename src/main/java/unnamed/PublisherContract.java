/*
 * Declares the view side of a publisher page: the LoadStateListener callbacks, plus showing a
 * publisher with its resource flows and showing a retry.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;

import java.util.List;

public interface PublisherContract {

    public interface View2 extends LoadStateListener.LoadStateCallbacks {

        public abstract void showContent(ResourcePublisher resourcePublisher, List<ResourceFlow> resourceFlows);

        public abstract void showRetry();
    }
}
