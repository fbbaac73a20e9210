package unnamed;

/**
 * Settings of the player's HTTP sources: the headers each request carries.
 */
public final class HttpSourceConfig {
    public final java.util.Map<String, String> headers = new java.util.HashMap<>();
}
