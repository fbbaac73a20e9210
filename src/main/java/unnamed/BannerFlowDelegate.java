/*
 * Shows a flow as an auto-turning banner with one page per resource, plus a native ad page spliced
 * in when an ad is ready. onBindViewHolder fetches the ad slot named after the flow and registers
 * a listener on it, then calls BannerViewHolder.bindFlow. bindFlow wraps each resource in a
 * BannerAdResource, inserts the ad entry when the slot is ready and gives the pages to the
 * ConvenientBanner. The banner, page lists and ad position live on the delegate, not the holder,
 * so the latest bind owns them. Stopping auto scroll records the current page in savedPosition,
 * which the next bind uses as its starting page.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.App;
import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.BannerAdResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.BannerItem;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.Poster;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceType;
import com.torvonex.videoplayer.ad.view.convenientbanner.ConvenientBanner;
import com.torvonex.videoplayer.ad.view.convenientbanner.PageAdapter;
import com.torvonex.videoplayer.ad.view.convenientbanner.PageClickListener;
import com.torvonex.videoplayer.ad.view.convenientbanner.PageHolder;
import com.torvonex.videoplayer.ad.view.convenientbanner.PageHolderCreator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class BannerFlowDelegate extends ItemBinder {
    /**
     * Delay in milliseconds between automatic page turns, passed to startTurning.
     */
    private int intervalMs = 6000;
    /**
     * Index in adResources where the ad page goes; -1 means not yet chosen, and once set the same
     * index is reused by later binds.
     */
    private int adPosition = -1;
    /**
     * Keeps a strong reference to the current ad listener; the ad slot holds it only through a
     * WeakReference, so without this field it could be garbage collected and its callbacks lost.
     */
    private AdEventListener<AdPanel> adListener;
    /**
     * Page to start from on the next bind; written by stopAutoScroll.
     */
    int savedPosition;
    /**
     * Prevents starting or stopping the turning twice in a row.
     */
    private boolean autoPlaying;
    /**
     * Set at the end of bindFlow, so auto scroll never starts before the banner has pages.
     */
    private boolean attached;
    /**
     * Pages actually shown, in order, including the ad entry when inserted; page clicks index into
     * this list.
     */
    List<BannerAdResource> adResources;

    /**
     * delegate sub section views callbacks to parent
     */
    public BannerListener listener;
    /**
     * internal states
     */
    AdPanel bannerAd;
    /**
     * Resource entries only, without the ad entry; its size bounds where the ad can be placed.
     */
    private List<BannerAdResource> displayResources;
    ConvenientBanner banner;

    /**
     * Also serves as an ActionCallback: a confirm pauses auto scroll and a cancel resumes it.
     */
    public final class BannerViewHolder extends RecyclerView.ViewHolder implements ActionCallback {

        ResourceFlow flow;
        boolean adShown;

        public BannerViewHolder(View itemView) {
            super(itemView);
            // The banner is stored on the delegate, not the holder, so auto scroll drives the
            // banner of the most recently bound holder.
            banner = itemView.findViewById(R.id.banner);
            // Reports each selected page, together with the holder's current flow, to the
            // listener.
            ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (listener != null) {
                        listener.onItemShown(flow, position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            };
            banner.onPageChangeListener = pageListener;
            // When the banner has an indicator listener, the page listener is handed to it rather
            // than set on the ViewPager directly.
            if (banner.indicatorListener != null) {
                banner.indicatorListener.onPageChangeListener = pageListener;
            } else {
                banner.viewPager.setOnPageChangeListener(pageListener);
            }
        }

        final void bindFlow(final ResourceFlow flow, int position) {
            banner = itemView.findViewById(R.id.banner);
            adResources = new ArrayList<>();
            displayResources = new ArrayList<>();
            if (flow.getResourceList() != null) {
                for (int i = 0; i < flow.getResourceList().size(); i++) {
                    BannerAdResource b = new BannerAdResource(flow.getResourceList().get(i), null);
                    adResources.add(b);
                }
                displayResources.addAll(adResources);
            }
            // The ad goes in only when the slot has a ready ad. On first placement a negative
            // start position puts it at index 1; otherwise it goes right after the start page, and
            // the start page shifts by one. With start page 2 and 5 resources, adPosition = 3 % 6
            // = 3, and the banner opens on page 3, the ad.
            if (bannerAd != null && bannerAd.isReady()) {
                if (adPosition == -1) {
                    if (position < 0) {
                        adPosition = 1;
                    } else {
                        adPosition = (position + 1) % (displayResources.size() + 1);
                        position++;
                    }
                }
                // The size check keeps add() within bounds; an index equal to the size appends the
                // ad, and a larger one would throw.
                if (adResources.size() >= adPosition) {
                    adResources.add(adPosition, new BannerAdResource(null, bannerAd));
                }
            }
            // Each PageHolder made here inflates and caches one slide's views in createView, then
            // fills them in updateUI for either an ad entry or a resource entry.
            PageHolderCreator creator = new PageHolderCreator() {
                @Override
                public final Object createHolder() {
                    return new PageHolder() {
                        ImageView poster;
                        TextView typeView;
                        TextView nameView;
                        TextView descView;
                        View tagView;
                        ViewGroup panelContainer;
                        View itemView;
                        View panelView;
                        CardView cardView;

                        @Override
                        public final void updateUI(Context context, Object o) {
                            BannerAdResource item = (BannerAdResource) o;
                            // Ad entries are drawn from the slot's ready native ad. The container
                            // is rebuilt only when it does not hold exactly one child, so an
                            // already inflated ad view is not inflated again on each update.
                            if (item.getPanelNative() != null) {
                                if (item.getPanelNative().isReady()) {
                                    if (panelContainer.getChildCount() != 1) {
                                        panelContainer.removeAllViews();
                                        NativeAdDelegate nativeAdDelegate = (NativeAdDelegate) item.getPanelNative().getReadyAd();
                                        if (nativeAdDelegate != null) {
                                            panelView = nativeAdDelegate.inflateView(panelContainer, true,
                                                    R.layout.mxad_banner_ad);
                                            AdChoicesLayout.fixAdChoicesMargins(panelView);
                                            panelView.setLayoutParams(new ViewGroup.LayoutParams(
                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.MATCH_PARENT));
                                            panelContainer.addView(panelView, 0);
                                        }
                                    }
                                }
                            } else {
                                // For resource entries, the tag shows for episodes, short videos,
                                // music videos and seasons, while the type text shows the duration
                                // only for short and music videos.
                                BannerItem bannerItem = (BannerItem) item.getOnlineResource();

                                ResourceType type = bannerItem.getInner().getType();
                                if (ResourceTypeChecks.isTvEpisode(type) || ResourceTypeChecks.isShortVideo(type)
                                        || ResourceTypeChecks.isMusicVideo(type) || ResourceTypeChecks.isTvSeason(type)) {
                                    tagView.setVisibility(View.VISIBLE);
                                } else {
                                    tagView.setVisibility(View.GONE);
                                }
                                if (ResourceTypeChecks.isShortVideo(type) || ResourceTypeChecks.isMusicVideo(type)) {
                                    typeView.setVisibility(View.VISIBLE);
                                    FeedTextUtils.bindFeedDuration(typeView, (Feed) bannerItem.getInner());
                                } else {
                                    typeView.setVisibility(View.GONE);
                                }
                                nameView.setText(bannerItem.getName());
                                descView.setText(bannerItem.getDescription());
                                List<Poster> posters = bannerItem.posterList();
                                // banner poster options are built once and shared
                                if (ImageOptions.bannerOptions == null) {
                                    DisplayOptions.Builder builder = new DisplayOptions.Builder();
                                    builder.placeholderResId = R.drawable.default_img_bg;
                                    builder.errorResId = R.drawable.default_img_bg;
                                    builder.loadingResId = R.drawable.default_img_bg;
                                    builder.useDiskCache = true;
                                    builder.useMemoryCache = true;
                                    builder.dontAnimate = true;
                                    // RGB_565 stores two bytes per pixel instead of four, and the
                                    // displayer rounds corners using the banner corner radius
                                    // dimension.
                                    ImageOptions.bannerOptions = builder.displayer(ImageOptions.createTransformation(
                                            App.instance.getResources().getDimensionPixelSize(R.dimen.banner_corner_radius)))
                                            .bitmapConfig(Bitmap.Config.RGB_565).build();
                                }
                                PosterLoader.loadPosters(context, poster, posters,
                                        R.dimen.cover_poster_width, R.dimen.cover_poster_height, ImageOptions.bannerOptions);
                            }
                        }

                        @Override
                        @SuppressLint("InflateParams")
                        public final View createView(Context context) {
                            LayoutInflater inflater = LayoutInflater.from(context);
                            itemView = inflater.inflate(R.layout.card_feed_banner_slide_item, null, false);
                            poster = itemView.findViewById(R.id.poster);
                            tagView = itemView.findViewById(R.id.iv_tag);
                            typeView = itemView.findViewById(R.id.tv_type);
                            nameView = itemView.findViewById(R.id.name);
                            descView = itemView.findViewById(R.id.desc);
                            panelContainer = itemView.findViewById(R.id.panel_container);
                            cardView = itemView.findViewById(R.id.card_view);
                            // Turns off the extra inner padding CardView otherwise adds to keep
                            // content clear of its rounded corners.
                            cardView.setPreventCornerOverlap(false);
                            return itemView;
                        }
                    };
                }
            };
            // The same page list object is given to the adapter, and setAdapter opens at the given
            // position using the banner's loop setting.
            banner.pages = adResources;
            banner.pageAdapter = new PageAdapter<>(creator, banner.pages);
            banner.viewPager.setAdapter(banner.pageAdapter, banner.canLoop, position);
            if (banner.indicatorIds != null) {
                banner.setPageIndicator(banner.indicatorIds);
            }
            // The page indicator is hidden even when indicator ids are set.
            banner.indicatorContainer.setVisibility(View.GONE);
            // position indexes adResources, so it counts the ad page too; a click reaches the
            // listener only when the entry holds a BannerItem with a non-null inner resource.
            banner.viewPager.setOnItemClickListener(new PageClickListener() {
                @Override
                public final void onPageClick(int position) {
                    if (adResources != null) {
                        BannerItem resource = (BannerItem) adResources.get(position).getOnlineResource();
                        if (resource != null) {
                            OnlineResource re = resource.getInner();
                            if (re != null && listener != null) {
                                listener.onItemClick(flow, re, position);
                            }
                        }
                    }
                }
            });

            // The jump to the start page is skipped while the pager is being dragged; a negative
            // position falls back to page 0.
            if (!banner.getViewPager().dragging) {
                banner.getViewPager().setCurrentItem(position < 0 ? 0 : position, false);
            }
            attached = true;

        }

        /**
         * Confirming stops auto scroll, which also records the current page in savedPosition.
         */
        @Override
        public void onConfirm() {
            stopAutoScroll();
        }

        /**
         * Cancelling resumes auto scroll if a bind has completed.
         */
        @Override
        public void onCancel() {
            startAutoScroll();
        }
    }

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new BannerViewHolder(inflater.inflate(R.layout.card_feed_flow_banner, parent, false));
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        final BannerViewHolder a = (BannerViewHolder) holder;
        final ResourceFlow flow = (ResourceFlow) item;
        int position = a.getAdapterPosition();
        // Binding the same flow to the holder again returns early, so the ad slot is not reloaded
        // and the pages are not rebuilt; a null flow also does nothing.
        if (flow == null || a.flow == flow) {
            return;
        }
        final String from = flow.getName();
        // onReady reloads the panel and onLoaded marks the holder's ad as shown; the remaining
        // callbacks ignore their events.
        adListener = new AdEventListener<AdPanel>() {
            @Override
            public void onReady(AdPanel panel) {
                panel.reload();
            }

            @Override
            public void onLoaded(AdPanel data, AdItem item) {
                a.adShown = true;
            }

            @Override
            public void onOpened(AdPanel panel, AdItem item) {
            }

            @Override
            public void onFailed(AdPanel panel, AdItem item, int errorCode) {
            }

            @Override
            public void onClicked(AdPanel panel, AdItem item) {
            }

            @Override
            public void onClosed(AdPanel panel, AdItem item) {
            }
        };
        // The ad slot is looked up by the flow's name; with no slot, the banner is built without
        // an ad page.
        bannerAd = AdManager.getInstance().getFullScreenSlot(from);
        if (bannerAd != null) {
            bannerAd.weakListener = new WeakReference<AdEventListener<AdPanel>>(adListener);
            bannerAd.reload();
        }
        a.flow = flow;
        // savedPosition, not the adapter position, chooses the starting page.
        a.bindFlow(flow, savedPosition);

    }

    /**
     * Starts turning only after a bind has completed and only if turning is not already running.
     */
    public final void startAutoScroll() {
        if (attached && !autoPlaying) {
            autoPlaying = true;
            banner.startTurning(intervalMs);
        }
    }

    /**
     * Saves the current page before stopping, so the next bind reopens the banner on it.
     */
    public final void stopAutoScroll() {
        if (attached && autoPlaying) {
            autoPlaying = false;
            savedPosition = banner.getCurrentItem();
            banner.stopTurning();
        }
    }

    /**
     * Receives the flow with each selected page and each clicked inner resource.
     */
    public interface BannerListener {
        void onItemShown(OnlineResource flow, int position);

        void onItemClick(OnlineResource flow, OnlineResource resource, int position);
    }
}
