/*
 * Binds a self-profile card: header text from the flow's self profile, plus a horizontal list of
 * its Feed items, all drawn by one ThreePicFeedBinder chosen through ItemClassResolver.
 * onBindViewHolder sends a cards-viewed event and hands the work to the holder's bind. Each holder
 * builds its own loader through createLoader, and clicks reach that loader through
 * ResourceClickForwarder. On every bind, the holder rebuilds the layout manager and decorations
 * and scrolls to the item whose name matches the profile name. It then marks that item selected
 * and replaces the item list, with DiffUtil working out the adapter notifications.
 */
package unnamed;

import android.support.v7.util.DiffUtil;
import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.SelfProfileResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;
import com.torvonex.videoplayer.ad.view.ExpandView;

import java.util.Arrays;
import java.util.List;

public final class SelfProfileBinder extends ItemBinder {

    /**
     * This is an outer field, so it holds the binder built by whichever holder was bound most
     * recently.
     */
    ThreePicFeedBinder adapter;
    protected OnlineResource resource;
    protected Activity activity;
    protected FromStack fromStack;

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater,
                                              ViewGroup parent) {
        return new SelfProfileViewHolder(inflater.inflate(R.layout.item_self_profile_layout, parent, false));
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        SelfProfileViewHolder sectionHolder = (SelfProfileViewHolder) holder;
        SelfProfileResourceFlow sectionResource = (SelfProfileResourceFlow) item;
        AnalyticsEvents.sendCardsViewed(resource, sectionResource, fromStack, sectionHolder.getAdapterPosition());
        sectionHolder.bind(sectionResource, sectionHolder.getAdapterPosition());
    }

    public final ResourceActionListener<OnlineResource> createLoader() {
        // The third argument is true here, while FavouriteFlowBinder passes false.
        return new MultiTypeClickListener(activity, resource, true, fromStack);
    }

    public SelfProfileBinder(Activity activity, FromStack fromStack) {
        this.activity = activity;
        // resource is null, so both the analytics events and every loader receive a null resource.
        this.resource = null;
        this.fromStack = fromStack;
    }

    public final class SelfProfileViewHolder extends RecyclerView.ViewHolder {

        private final FlowSection cardHelper;
        private final RecyclerView recyclerView;
        private final TextView titleView;
        private final TypeAdapter itemAdapter;
        private final TextView subtitleView;
        private final TextView detailView;
        private List<RecyclerView.ItemDecoration> decorations;
        private LinearLayoutManager layoutManager;
        private ResourceActionListener<OnlineResource> loader;
        private String cardType;

        public SelfProfileViewHolder(View itemView) {

            super(itemView);

            // Each holder creates its loader once, here, and reuses it for all later binds.
            loader = createLoader();
            // cardType is only ever set here, to null, so FlowSection gets a null title and the
            // isEmpty check in bind skips showItem.
            cardType = null;

            this.cardHelper = new FlowSection(cardType, itemView);

            this.recyclerView = itemView.findViewById(R.id.resource_recycler_view);
            this.titleView = itemView.findViewById(R.id.title);
            this.subtitleView = itemView.findViewById(R.id.sub_title);
            this.detailView = itemView.findViewById(R.id.detail_view);


            // The adapter is created without a list; its items are assigned at the end of each
            // bind.
            this.itemAdapter = new TypeAdapter();
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(itemAdapter);
        }

        public void bind(SelfProfileResourceFlow sectionResource, int adapterPosition) {

            // A null flow leaves the holder showing whatever an earlier bind set.
            if (sectionResource != null) {

                OnlineResource profileRes = sectionResource.getSelfProfile();
                // The title is shown again up front because the else branch below may have hidden
                // it during an earlier bind.
                titleView.setVisibility(View.VISIBLE);

                if (profileRes instanceof PlayList) {
                    PlayList profile = (PlayList) profileRes;

                    titleView.setText(profile.getName());
                    // video_count is formatted with the playlist's video count.
                    ExpandView.bindText(subtitleView, activity.getResources().getString(R.string.video_count, profile.getVideoCount()));

                    // Genre names are joined with ", ", so ["Pop", "Rock"] becomes "Pop, Rock"
                    // after the genre label.
                    ExpandView.bindLabeledText(detailView, activity.getResources().getString(R.string.videos_genre_colon), CollectionUtils.join(profile.getGenresName(), ", "));

                } else if (profileRes instanceof Album) {

                    Album profile = (Album) profileRes;

                    titleView.setText(profile.getName());
                    ExpandView.bindText(subtitleView, activity.getResources().getString(R.string.video_count, profile.getVideoCount()));
                    ExpandView.bindLabeledText(detailView, activity.getResources().getString(R.string.videos_genre_colon), CollectionUtils.join(profile.getGenresName(), ", "));

                } else {
                    titleView.setVisibility(View.GONE);
                    subtitleView.setVisibility(View.GONE);
                    detailView.setVisibility(View.GONE);
                }

                sectionResource.getStyle();
                Context context = itemView.getContext();
                // A fresh horizontal layout manager is installed on every bind.
                layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setPadding(0, 0, 0, 0);
                // The decorations from the last bind are removed before new ones are added, so
                // rebinding does not pile up extra spacing.
                if (!CollectionUtils.isEmpty(decorations)) {
                    for (RecyclerView.ItemDecoration e : decorations) {
                        recyclerView.removeItemDecoration(e);
                    }
                }

                decorations = Arrays.asList(SpacingDecorations.staggeredSpacing(activity));

                if (!CollectionUtils.isEmpty(decorations)) {
                    for (RecyclerView.ItemDecoration e : decorations) {
                        recyclerView.addItemDecoration(e);
                    }
                }

                if (!TextUtils.isEmpty(cardType)) {
                    cardHelper.showItem(adapterPosition, "TypeListCard");
                }

                // A new binder is registered for Feed on each bind, with clicks forwarded to this
                // holder's loader along with the current flow.
                adapter = new ThreePicFeedBinder(new ResourceClickForwarder(loader, sectionResource));
                itemAdapter.register(Feed.class)
                        .withBinders(adapter)
                        .withClassResolver(ItemClassResolver.INSTANCE);

                // The name to match comes from getProfile, not from getSelfProfile used above. The
                // first item with an equal name wins; a null name matches only a null name.
                String selected = sectionResource.getProfile().getName();
                List<OnlineResource> items = sectionResource.getResourceList();
                int selectedIndex = -1;
                // For example, with item names [A, B, C] and selected "B", the loop stops at index
                // 1.
                for (int i = 0, n = items.size(); i < n; i++) {
                    if (TextUtils.equals(items.get(i).getName(), selected)) {
                        selectedIndex = i;
                        break;
                    }
                }

                // Falls back to the second item when the profile is not in the list
                selectedIndex = selectedIndex == -1 ? 1 : selectedIndex;
                // The selected item is scrolled into view with an 8 dp offset from the start.
                layoutManager.scrollToPositionWithOffset(selectedIndex, SpacingDecorations.dpToPx((Context) activity, 8));

                // The selected position is set before the items are replaced, so the rows that
                // DiffUtil refreshes see the new selection.
                adapter.selectedPosition = selectedIndex;

                // The old list has to be captured before itemAdapter.items is replaced, so
                // ResourceDiffCallback can compare the old and new contents.
                List oldList = itemAdapter.items;
                itemAdapter.items = sectionResource.getResourceList();
                // DiffUtil compares the two lists and sends the adapter only the insert, remove,
                // move and change notifications it finds.
                DiffUtil.calculateDiff(new ResourceDiffCallback(oldList, itemAdapter.items)).dispatchUpdatesTo(itemAdapter);

            }
        }
    }
}
