/*
 * Holds the settings for one banner placement and makes its BannerView. Callers fill the public
 * fields, then call createBannerView, which keeps only a weak reference to the last view it made
 * so that view can be handed out again while it is still alive.
 */
package unnamed;

import android.content.Context;
import android.util.Pair;

import com.google.android.gms.ads.AdSize;
import com.mxplay.monetize.v2.banner.BannerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class BannerAd {
    private final PublisherRequestProvider requestProvider;
    public List<Pair<String, String>> extras = new ArrayList<>();
    public boolean exclusive = true;
    public AdSize adSize;
    public boolean inAllView = true;
    public boolean autoRefresh;
    public int refreshIntervalSeconds;
    public boolean loadIfOpened = true;
    public final Context context;
    /**
     * Weak so the view can be collected once nothing else holds it; createBannerView then builds a
     * new one.
     */
    private WeakReference<BannerView> bannerRef;
    public AdConfigParser adPolicy;
    public StateListener listener;

    public interface StateListener {
        void onVisibilityChanged(boolean show);
    }
    public final String placementId;

    public BannerAd(Context context, PublisherRequestProvider requestProvider, AdConfigParser adPolicy, String placementId) {
        this.context = context;
        this.requestProvider = requestProvider;
        this.adPolicy = adPolicy;
        this.placementId = placementId;
        // A null policy falls back to the shared default, so adPolicy is non-null once this
        // constructor returns.
        if (this.adPolicy == null) {
            this.adPolicy = AdConfigParser.DEFAULT;
        }
    }

    public final boolean hasExtras() {
        // Extras count only for an auto-refreshing banner; a non-empty list with autoRefresh off
        // still gives false.
        if (autoRefresh && extras.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * With createIfAbsent the banner made before is returned while it lives; otherwise, or when
     * there is none, a new one is made for the current ads.
     */
    public final BannerView createBannerView(Context context, boolean createIfAbsent) {
        BannerView view = bannerRef == null ? null : bannerRef.get();
        if (view == null || !createIfAbsent) {
            // The extras list is copied, so later edits to extras do not reach this view.
            view = new BannerView(context, adSize, new ArrayList<>(extras));
            bannerRef = new WeakReference<>(view);
        }
        return view;
    }


}
