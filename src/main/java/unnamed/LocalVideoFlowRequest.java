/*
 * Fetches the recommendation flow for one local video and keeps the result. requestFlow builds a
 * request whose URL carries the encoded file path and duration, or no query when video is null,
 * and makes this object its callback. On completion, request is cleared, a successful flow is
 * stored, and the result goes to whichever listener is set at that moment.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.LocalVideoInfo;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

public final class LocalVideoFlowRequest extends ResourceCallback<ResourceFlow> {

    /** Video for which the request is made */
    private LocalVideoInfo video;

    /** Reference to api request */
    public ApiRequest request;
    public ResourceFlow flow;
    /**
     * Can be replaced while a request is running; the reply goes to the listener set when it
     * arrives.
     */
    ResourceCallback<ResourceFlow> listener;

    public LocalVideoFlowRequest(LocalVideoInfo video) {
        this.video = video;
    }

    /**
     * True only between requestFlow and the reply, since both callbacks clear request.
     */
    public final boolean isLoading() {
        return request != null;
    }

    public final void requestFlow(ResourceCallback<ResourceFlow> callback) {
        listener = callback;
        ApiRequest.Builder builder = new ApiRequest.Builder();
        String file = video != null
                      ? "https://api.example/v3/trigger/localwatch/videos?file=" + UrlUtils.encodeUrl(video.getPath())
                        + "&duration=" + video.getDuration()
                      : "https://api.example/v3/trigger/localwatch/videos";
        // The method is left at the builder's default.
        builder.url = file;
        request = builder.build();
        request.execute(this);
    }

    @Override
    public void onSuccess(ApiRequest arg0, ResourceFlow flow) {
        this.flow = (ResourceFlow) flow;
        request = null;
        if (listener != null) {
            listener.onSuccess(arg0, flow);
        }
    }

    @Override
    public void onError(ApiRequest arg0, Throwable arg1) {
        request = null;
        if (listener != null) {
            listener.onError(arg0, arg1);
        }
    }

}
