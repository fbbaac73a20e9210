package unnamed;

/**
 * The user's consent to ads: isEnabled for personalised ads; otherwise requests ask for
 * non-personalised ones.
 */
public interface ConsentProvider {
    boolean isEnabled();

    default boolean isNonPersonalizedAds() {
        return !isEnabled();
    }
}
