/*
 * Supplies the per-flow setup for a flow screen: its title, its click listener, the binders for
 * each resource class with a router choosing among them, and the item spacing for a flow style.
 * bindItems registers seven resource classes, each with binders wrapped in their own
 * ResourceClickForwarder and a router object that calls back into the static resolve methods here.
 * Each resolve method maps the flow's style string to one of the binder classes registered for
 * that resource class. createItemDecorations reads a style string too, so the style drives both
 * the layout choice and the spacing.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvSeason;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FlowBinderRegistry extends AbstractFlowDelegate {
    public FlowBinderRegistry(Activity activity, OnlineResource resource, FromStack resourceStack) {
        super(activity, resource, resourceStack);
    }

    /**
     * Uses the bound resource's id as the title when a resource was given, and defers to the
     * inherited title otherwise.
     */
    @Override
    public final String getFlowTitle() {
        if (this.resource != null) {
            return this.resource.getId();
        }
        return super.getFlowTitle();
    }

    /**
     * Builds the listener with true as its third argument, where ResourceFlowBinder's activity
     * constructor passes false.
     */
    @Override
    public ResourceActionListener<OnlineResource> createListener() {
        return new MultiTypeClickListener(this.activity, this.resource, true, this.fromStack);
    }

    /**
     * Each router holds the flow itself, not its style, so the style is read each time an item is
     * routed; only the Feed router also looks at the item. Every binder gets a separate
     * ResourceClickForwarder pairing the listener with this flow.
     */
    @Override
    public final void bindItems(TypeAdapter adapter, ResourceFlow flow, ResourceActionListener<OnlineResource> listener) {
        adapter.register(MusicArtist.class)
                .withBinders(
                        new ArtistPicBinder(new ResourceClickForwarder(listener, flow)),
                        new ArtistFourPicBinder(new ResourceClickForwarder(listener, flow))
                )
                .routeBy(new ArtistFlowRouter(flow));

        // These ten Feed binders cover every class FeedTypeRouter can return, including the music
        // and movie layouts that the shared style lookup never picks; keep the two in step.
        adapter.register(Feed.class)
                .withBinders(
                        new BigTopFeedBinder(new ResourceClickForwarder(listener, flow)),
                        new TwoPicFeedBinder(new ResourceClickForwarder(listener, flow)),
                        new PicLeftFeedBinder(new ResourceClickForwarder(listener, flow)),
                        new DefaultFeedBinder(new ResourceClickForwarder(listener, flow)),
                        new TwoPicLargeFeedBinder(new ResourceClickForwarder(listener, flow)),
                        new DefaultResourceItem(new ResourceClickForwarder(listener, flow)),
                        new ThreePicFeedBinder(new ResourceClickForwarder(listener, flow)),
                        new ThreePicItem(new ResourceClickForwarder(listener, flow)),
                        new PicLeftSmallBinder(new ResourceClickForwarder(listener, flow)),
                        new DefaultSmallBinder(new ResourceClickForwarder(listener, flow))
                )
                .routeBy(new FeedTypeRouter(this, flow));

        adapter.register(ResourcePublisher.class).withBinders(new PublisherBinder(new ResourceClickForwarder(listener, flow), false),
                new PublisherPicLeftBinder(new ResourceClickForwarder(listener, flow)),
                new Publisher4PicBinder(new ResourceClickForwarder(listener, flow))
        ).routeBy(new PublisherStyleRouter(flow));

        adapter.register(TvShow.class).withBinders(
                new TvShowTwoPicBinder(new ResourceClickForwarder(listener, flow)),
                new SinglePicItem(new ResourceClickForwarder(listener, flow)),
                new TvShowBinder(new ResourceClickForwarder(listener, flow)))
                .routeBy(new TvShowStyleRouter(flow));

        adapter.register(Album.class).withBinders(
                new AlbumPicLeftBinder(new ResourceClickForwarder(listener, flow)),
                new Album3PicBinder(new ResourceClickForwarder(listener, flow)),
                new AlbumDefaultBinder(new ResourceClickForwarder(listener, flow)))
                .routeBy(new AlbumStyleRouter(flow));

        adapter.register(PlayList.class).withBinders(
                new PlayListSlideBinder(new ResourceClickForwarder(listener, flow)),
                new PlayList3PicBinder(new ResourceClickForwarder(listener, flow)),
                new PlayListPicLeftBinder(new ResourceClickForwarder(listener, flow)))
                .routeBy(new PlayListStyleRouter(flow));

        adapter.register(TvSeason.class).withBinders(
                new TvSeasonBinder(new ResourceClickForwarder(listener, flow)),
                new TvSeasonPicLeftBinder(new ResourceClickForwarder(listener, flow)))
                .routeBy(new TvSeasonStyleRouter(flow));
    }

    /**
     * "4pic" selects the four-picture artist binder; any other style, null included, selects
     * ArtistPicBinder.
     */
    static final Class resolveArtistBinderClass(ResourceFlow flow) {
        return TextUtils.equals(flow.getStyle(), "4pic") ? ArtistFourPicBinder.class : ArtistPicBinder.class;
    }

    /**
     * Checks "pic_left" before "4pic"; any other style, null included, falls back to
     * PublisherBinder.
     */
    static final Class resolvePublisherBinderClass(ResourceFlow flow) {
        String binderClass = flow.getStyle();
        if (TextUtils.equals(binderClass, "pic_left")) {
            return PublisherPicLeftBinder.class;
        }
        if (TextUtils.equals(binderClass, "4pic")) {
            return Publisher4PicBinder.class;
        }
        return PublisherBinder.class;
    }

    /**
     * Here "pic_left" maps to SinglePicItem rather than a TV-show-specific class; every style
     * other than "two_pic" and "pic_left" gets TvShowBinder.
     */
    static final Class resolveTvShowBinderClass(ResourceFlow flow) {
        String binderClass = flow.getStyle();
        if (TextUtils.equals(binderClass, "two_pic")) {
            return TvShowTwoPicBinder.class;
        } else if (TextUtils.equals(binderClass, "pic_left")) {
            return SinglePicItem.class;
        } else {
            return TvShowBinder.class;
        }
    }

    /**
     * For example, style "3pic" gives Album3PicBinder, "pic_left" gives AlbumPicLeftBinder, and
     * null or any unknown style gives AlbumDefaultBinder.
     */
    static final Class resolveAlbumBinderClass(ResourceFlow flow) {
        String binderClass = flow.getStyle();
        if (TextUtils.equals(binderClass, "3pic")) {
            return Album3PicBinder.class;
        } else if (TextUtils.equals(binderClass, "pic_left")) {
            return AlbumPicLeftBinder.class;
        } else {
            return AlbumDefaultBinder.class;
        }
    }

    /**
     * Every style other than "3pic" and "pic_left", including "slide", null and unknown values,
     * resolves to PlayListSlideBinder.
     */
    static final Class resolvePlayListBinderClass(ResourceFlow flow) {
        String binderClass = flow.getStyle();
        if (TextUtils.equals(binderClass, "3pic")) {
            return PlayList3PicBinder.class;
        } else if (TextUtils.equals(binderClass, "pic_left")) {
            return PlayListPicLeftBinder.class;
        } else if (TextUtils.equals(binderClass, "slide")) {
            return PlayListSlideBinder.class;
        } else {
            return PlayListSlideBinder.class;
        }
    }

    /**
     * Only "pic_left" changes the season layout; every other style, null included, uses
     * TvSeasonBinder.
     */
    static final Class resolveTvSeasonBinderClass(ResourceFlow flow) {
        return TextUtils.equals(flow.getStyle(), "pic_left") ? TvSeasonPicLeftBinder.class : TvSeasonBinder.class;
    }

    /**
     * Takes the style string rather than the flow because FeedTypeRouter shares it for short
     * videos and TV episodes; null or unknown styles give DefaultFeedBinder.
     */
    static Class resolveFeedBinderClass(String style) {
        if (TextUtils.equals(style, "big_top")) {
            return BigTopFeedBinder.class;
        } else if (TextUtils.equals(style, "two_pic")) {
            return TwoPicFeedBinder.class;
        } else if (TextUtils.equals(style, "pic_left")) {
            return PicLeftFeedBinder.class;
        } else {
            return DefaultFeedBinder.class;
        }
    }

    /**
     * The style tests run in this order and the first match wins, so a style matching two checks
     * gets the earlier spacing. Results come from Arrays.asList or Collections.singletonList,
     * which callers cannot grow. Pixel sizes are read from the activity's resources on every call.
     */
    @Override
    public final List<RecyclerView.ItemDecoration> createItemDecorations(String style) {
        if (isBigTop(style)) {
            // Big-top flows get a divider line plus edge spacing whose first three values are the
            // flow item space and whose other five are zero.
            int linearSpacing = SpacingDecorations.dimenPixels(this.activity, R.dimen.flow_item_space);
            return Arrays.asList(new ListDividerDecoration(this.activity, R.drawable.flow_division_line), new EdgeSpacingDecoration(linearSpacing, linearSpacing, linearSpacing, 0, 0, 0, 0, 0));
        } else if (isTwoPic(style)) {
            int left = SpacingDecorations.dimenPixels(this.activity, R.dimen.dp10);
            int right = SpacingDecorations.dimenPixels(this.activity, R.dimen.dp16);
            int bottom = SpacingDecorations.dimenPixels(this.activity, R.dimen.dp6);
            // The eight values alternate left and right sizes, then bottom and right; with left
            // 10, right 16 and bottom 6 pixels they are 10, 16, 10, 16, 6, 16, 6, 16.
            return Collections.singletonList(new EdgeSpacingDecoration(left, right, left, right, bottom, right, bottom, right));
        } else if (isThreePic(style)) {
            int spacing = SpacingDecorations.dimenPixels(this.activity, R.dimen.dp10);
            SpacingDecorations.dimenPixels(this.activity, R.dimen.flow_item_space);
            int marginVertical = SpacingDecorations.dimenPixels(this.activity, R.dimen.dp6);
            // Values are derived from the base spacing: with a base of 10 pixels and a vertical
            // margin of 6, they are 10, 20, 10, 20, 6, 0, 6, 40.
            return Collections.singletonList(new EdgeSpacingDecoration(spacing, spacing * 2, spacing, spacing * 2, marginVertical, 0, marginVertical, spacing * 4));
        } else if (isFourPic(style)) {
            return Collections.singletonList(SpacingDecorations.linearSpacing(this.activity));
        } else if (isPicLeft(style)) {
            SpacingDecorations.dimenPixels(this.activity, R.dimen.dp10);
            int right = SpacingDecorations.dimenPixels(this.activity, R.dimen.dp16);
            int linearSpacing = SpacingDecorations.dimenPixels(this.activity, R.dimen.dp6);
            // With linearSpacing 6 and right 16 pixels the values are 6, 16, 0, 16, 6, 0, 0, 16.
            return Collections.singletonList(new EdgeSpacingDecoration(linearSpacing, right, 0, right, linearSpacing, 0, 0, right));
        } else {
            // Any style matching none of the checks gets the staggered spacing that
            // ResourceFlowBinder also gives its inner list.
            return Collections.singletonList(SpacingDecorations.staggeredSpacing(this.activity));
        }
    }
}
