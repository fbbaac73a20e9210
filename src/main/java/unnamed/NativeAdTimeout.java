/*
 * Calls GenericNativeAd.notifyTimeout on its ad, then reports a failure to that ad's listener,
 * naming the ad as both list and item.
 */
package unnamed;

final class NativeAdTimeout implements Runnable {
    final GenericNativeAd outer;

    NativeAdTimeout(GenericNativeAd outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        GenericNativeAd.notifyTimeout(outer);
        if(outer.listener != null) {
            outer.listener.onFailed(outer, outer, 1000008);
        }
    }
}
