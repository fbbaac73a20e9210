package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

public final class ResourceFlowLoader extends ResourceCallback {

    /** Flow load callback */
    private FlowCallbacks.FlowListener callback;

    /** Flow request provider */
    private LocalVideoFlowRequest flowRequest;

    public ResourceFlowLoader(FlowCallbacks.FlowListener listener, LocalVideoFlowRequest provider) {
        this.callback = listener;
        this.flowRequest = provider;
    }

    public final void load() {
        // Attaches to the running request. This replaces its earlier listener, so only this loader
        // gets the result.
        if (flowRequest.isLoading()) {
            // Extract currently running request and register a client for the
            // result
            callback.onRetry();
            flowRequest.listener = this;
        } else if (flowRequest.flow != null) {
            // Flow was already resolved
            callback.onLoading();
            // A flow already resolved is delivered at once without a new request.
            callback.onFlowLoaded(flowRequest.flow);
        } else {
            // Attempt to resolve the flow
            flowRequest.requestFlow(this);
        }
    }

    @Override
    public void onSuccess(ApiRequest arg0, Object flow) {
        if (flow != null) {
            callback.onFlowLoaded((ResourceFlow) flow);
        }
        // Here onLoading comes after the result, and also when the flow is null; on the cached
        // path it comes before.
        callback.onLoading();
    }

    @Override
    public void onError(ApiRequest arg0, Throwable arg1) {
        callback.onError();
        callback.onLoading();
    }

}
