/*
 * Read-only settings of one video ad: its base URL and two flags.
 */
package unnamed;

public interface VideoAd {
    String getBaseUrl();

    boolean isNeedParameter();

    boolean isEnabled();
}
