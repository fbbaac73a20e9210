/*
 * Immutable pair of an ad type name and an ad id, as AdConfigParser produces.
 */
package unnamed;

public final class AdSpec {
    public final String type;
    public final String adId;

    public AdSpec(String type, String adId) {
        this.type = type;
        this.adId = adId;
    }
}
