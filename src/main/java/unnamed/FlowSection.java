/*
 * Puts one native ad into a list row's ad container, taken from the preloaded slot that AdManager
 * keeps under this section's key. showItem maps a list position to the n-th ready ad in the slot's
 * linked list, wrapping around when there are fewer ready ads than ad positions. It inflates the
 * ad with a layout chosen by the row type. A row that gets no ad is hidden when the slot exists
 * and left untouched when it does not.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

public final class FlowSection {

    private ViewGroup container;
    private View emptyView;
    private List<View> itemViews;
    /**
     * AdSlot的key
     */
    private String key;

    public FlowSection(String key, View itemView) {
        this.key = key;
        // Both views are looked up once in the row. emptyView may be null, so it is checked before
        // each use.
        container = itemView.findViewById(R.id.ad_container);
        emptyView = itemView.findViewById(R.id.ad_empty_view);
        itemViews = new LinkedList<>();
    }

    /**
     * Applied as the container's top padding only when positive; zero keeps the existing padding.
     */
    public int paddingTop = 0;

    /**
     * 显示指定位置的广告
     *
     * @param position
     */
    public final void showItem(int position, String type) {
        final ViewGroup adContainer = this.container;
        String key = this.key;
        SimpleNativeAdList adSlot = AdManager.getInstance().getPreloadSlot(key);
        NativeAdDelegate ad = null;

        if (adSlot != null) {
            if (adSlot.enabled && adSlot.head != null) {
                // Ad positions are start, start+interval and so on, so interval must be nonzero.
                // With start=2 and interval=3, position 8 gives adIndex (8-2)/3 = 2, and position
                // 7 gets no ad.
                if (position >= adSlot.start && (position - adSlot.start) % adSlot.interval == 0) {
                    int adIndex = (position - adSlot.start) / adSlot.interval;
                    AdNode bid = adSlot.head;
                    // Counts only nodes whose ad reports isReady() true; other nodes are skipped
                    // and not numbered.
                    int validAdIndex = 0;
                    while (bid != null) {
                        // Every node's ad must be a NativeAdDelegate, or this cast throws.
                        if (((NativeAdDelegate) bid.ad).isReady()) {
                            if (validAdIndex == adIndex) {
                                ad = (NativeAdDelegate) bid.ad;
                                break;
                            }
                            validAdIndex++;
                        }
                        bid = bid.next;
                    }

                    // 超出可用广告数量时循环取用
                    if (ad == null && validAdIndex != 0) {
                        // With adIndex 2 and only 2 ready ads, 2 % 2 = 0 picks the first ready ad
                        // again. With no ready ad, validAdIndex stays 0 and the row is hidden.
                        adIndex = adIndex % validAdIndex;
                        bid = adSlot.head;
                        validAdIndex = 0;
                        while (bid != null) {
                            if (((NativeAdDelegate) bid.ad).isReady()) {
                                if (validAdIndex == adIndex) {
                                    ad = (NativeAdDelegate) bid.ad;
                                    break;
                                }
                                validAdIndex++;
                            }
                            bid = bid.next;
                        }

                    }
                }
            }
        }
        if (ad != null) {
            adContainer.setVisibility(View.VISIBLE);
            if (this.paddingTop > 0) {
                adContainer.setPadding(adContainer.getPaddingLeft(), paddingTop, adContainer.getPaddingRight(), adContainer.getPaddingBottom());
            }

            if (emptyView != null) {
                emptyView.setVisibility(View.VISIBLE);
            }

            adContainer.removeAllViews();
            // "TypeListCard" and any unlisted type use the default style's layout.
            int style = HomeStyle.getDefault().getLayoutId();
            if ("TypeListCard".equals(type)) {
                style = HomeStyle.getDefault().getLayoutId();
            } else if ("TypeListBigCover".equals(type)) {
                style = R.layout.native_ad_card_big_cover;
            } else if ("TypeListColumn2".equals(type)) {
                style = R.layout.native_ad_card_column2;
            } else if ("TypeListCoverLeft".equals(type)) {
                style = R.layout.native_ad_card_cover_left;
            }
            final View adView = ad.inflateView(adContainer, true, style);
            AdChoicesLayout.fixAdChoicesMargins(adView);
            adContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            itemViews.add(adView);
            // Keeps only the 10 most recently inflated ad views and drops the oldest when an 11th
            // is added.
            if (itemViews.size() > 10) itemViews.remove(0);
        } else if (adSlot != null) {
            adContainer.setVisibility(View.GONE);
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

}
