package unnamed;

/**
 * Gives the key that tracking data is encrypted with, by key index.
 */
public interface KeyProvider {

    String getKey(String keyIndex);

    /** Uses the index itself as the key. */
    KeyProvider DEFAULT = new KeyProvider() {
        @Override
        public String getKey(String keyIndex) {
            return keyIndex;
        }
    };
}
