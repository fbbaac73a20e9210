/*
 * Supplies a substitute native ad delegate; the AdGroup caller accepts null.
 */
package unnamed;

public interface FallbackProvider {
    NativeAdDelegate getFallback();
}
