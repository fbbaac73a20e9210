/*
 * Holds the listener for flow loading, which adds a loaded-flow callback to the load-state
 * callbacks.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

public final class FlowCallbacks {

    /**
     * Load flow callback
     */
    public interface FlowListener
            extends LoadStateListener.LoadStateCallbacks {

        void onFlowLoaded(ResourceFlow flow);
    }

}
