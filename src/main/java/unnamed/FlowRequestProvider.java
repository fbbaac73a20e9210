package unnamed;

/**
 * Local video flow request.
 */
public interface FlowRequestProvider {

    /**
     * Gets the current {@link LocalVideoFlowRequest}.
     *
     * @return the current flow request for local video.
     */
    LocalVideoFlowRequest getFlowRequest();
}
