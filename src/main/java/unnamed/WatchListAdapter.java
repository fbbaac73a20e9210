/*
 * Binds watch-list rows in a RecyclerView. Each row inflates item_watch_list and holds a card
 * container and a check box. Binding reports the resource as viewed and shows or hides the box
 * from the item. It then clears the container and builds a fresh card from the resource's type
 * with a binder for that type, and attaches click handlers to the box and the row. Views and taps
 * all go to the one WatchListItemListener given at construction.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceType;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

public final class WatchListAdapter extends ItemBinder {
    /**
     * May be null; viewed reports are then skipped, and the holders get a null listener, so taps
     * do nothing.
     */
    private WatchListItemListener clickListener;

    public WatchListAdapter(WatchListItemListener resourceClickListener2) {
        this.clickListener = resourceClickListener2;
    }

    @Override // unnamed.ItemBinder
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // attachToRoot is false so the RecyclerView can add the row itself; the listener is handed
        // to the holder for the click handlers to reach.
        return new ResourceViewHolder(layoutInflater.inflate(R.layout.item_watch_list, viewGroup, false), this.clickListener);
    }

    /**
     * Holds the shared listener plus the card container and check box of one row; click handlers
     * read the listener through it.
     */
    static final class ResourceViewHolder extends RecyclerView.ViewHolder {
        final WatchListItemListener clickListener;
        ViewGroup container;
        CheckBox checkBox;

        public ResourceViewHolder(View view, WatchListItemListener resourceClickListener2) {
            super(view);
            this.clickListener = resourceClickListener2;
            this.container = view.findViewById(R.id.card_container);
            this.checkBox = view.findViewById(R.id.check_box);
        }
    }

    @Override // unnamed.ItemBinder
    protected final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object item) {
        ResourceViewHolder resourceViewHolder = (ResourceViewHolder) viewHolder;
        WatchListItem watchListItem = (WatchListItem) item;
        WatchListItemListener resourceClickListener2 = this.clickListener;
        // Called on every bind, including rebinds of recycled rows, so the same resource can be
        // reported more than once.
        if (resourceClickListener2 != null) {
            resourceClickListener2.onResourceViewed(watchListItem.resource, resourceViewHolder.getAdapterPosition());
        }
        // Read once and captured by both click handlers; RecyclerView returns NO_POSITION (-1)
        // here while a layout update is pending.
        int adapterPosition = resourceViewHolder.getAdapterPosition();
        if (watchListItem != null) {
            if (watchListItem.checkable) {
                // The check state comes from the item, not from the recycled view.
                resourceViewHolder.checkBox.setVisibility(View.VISIBLE);
                resourceViewHolder.checkBox.setChecked(watchListItem.checked);
            } else {
                // Non-checkable rows take no space for the box.
                resourceViewHolder.checkBox.setVisibility(View.GONE);
            }
            // Recycled holders still hold the previous card, so the container is emptied first;
            // without this, cards would pile up in one row.
            resourceViewHolder.container.removeAllViews();
            OnlineResource onlineResource = watchListItem.resource;
            ResourceType type = onlineResource.getType();
            // Type checks run in order and the first match wins. A type matching none leaves the
            // container empty, but the row still gets its click handlers.
            if (ResourceTypeChecks.isMovieVideo(type)) {
                // A new binder is made on each bind. The resource is cast to Feed, so a movie type
                // whose object is not a Feed throws ClassCastException.
                DefaultSmallBinder defaultSmallBinder = new PicLeftSmallBinder(null);
                LayoutInflater inflater = LayoutInflater.from(resourceViewHolder.itemView.getContext());
                ViewGroup container = resourceViewHolder.container;
                Feed feed = (Feed) onlineResource;
                DefaultSmallBinder.CardHolder cardHolder = defaultSmallBinder.createHolder(inflater, container);
                defaultSmallBinder.bindHolder(cardHolder, feed);
                View view = cardHolder.itemView;
                resourceViewHolder.container.addView(view, 0);
            } else if (ResourceTypeChecks.isShortVideo(type) || ResourceTypeChecks.isTvEpisode(type)) {
                PicLeftFeedBinder picLeftFeedBinder = new PicLeftFeedBinder(null);
                LayoutInflater inflater = LayoutInflater.from(resourceViewHolder.itemView.getContext());
                ViewGroup container = resourceViewHolder.container;
                Feed feed = (Feed) onlineResource;
                PicLeftFeedBinder.FeedLeftCoverViewHolder coverViewHolder = picLeftFeedBinder.createLeftCoverViewHolder(inflater, container);
                picLeftFeedBinder.bindFeed(coverViewHolder, feed);
                View view = coverViewHolder.itemView;
                resourceViewHolder.container.addView(view, 0);
            } else if (ResourceTypeChecks.isMusicVideo(type)) {
                // Music videos use a cover card bound to the resource cast as Feed.
                DefaultResourceItem defaultResourceItem = new DefaultResourceItem(null);
                LayoutInflater inflater = LayoutInflater.from(resourceViewHolder.itemView.getContext());
                ViewGroup container = resourceViewHolder.container;
                Feed feed = (Feed) onlineResource;
                DefaultResourceItem.CoverHolder coverHolder = defaultResourceItem.createHolder(inflater, container);
                defaultResourceItem.bindHolder(coverHolder, feed);
                View view = coverHolder.itemView;
                resourceViewHolder.container.addView(view, 0);
            } else if (ResourceTypeChecks.isMusicAlbum(type)) {
                // Albums are cast to Album and get the album card with the picture on the left.
                AlbumDefaultBinder albumPicLeftBinder = new AlbumPicLeftBinder(null);
                LayoutInflater inflater = LayoutInflater.from(resourceViewHolder.itemView.getContext());
                ViewGroup container = resourceViewHolder.container;
                Album album = (Album) onlineResource;
                AlbumDefaultBinder.AlbumViewHolder albumViewHolder = albumPicLeftBinder.createAlbumViewHolder(inflater, container);
                albumPicLeftBinder.bindAlbum(albumViewHolder, album);
                View view = albumViewHolder.itemView;
                resourceViewHolder.container.addView(view, 0);
            } else if (ResourceTypeChecks.isMusicPlaylist(type)) {
                // The playlist binder creates and binds its view in one call, so there is no
                // separate holder step here.
                PlayListPicLeftBinder playListPicLeftBinder = new PlayListPicLeftBinder(null);
                LayoutInflater inflater = LayoutInflater.from(resourceViewHolder.itemView.getContext());
                ViewGroup container = resourceViewHolder.container;
                PlayList playList = (PlayList) onlineResource;
                View itemView = playListPicLeftBinder.createItemView(inflater, container, playList);
                resourceViewHolder.container.addView(itemView, 0);
            } else if (ResourceTypeChecks.isTvShow(type)) {
                // TV shows are cast to TvShow and bound into a show card.
                TvShowBinder singlePicItem = new SinglePicItem(null);
                LayoutInflater inflater = LayoutInflater.from(resourceViewHolder.itemView.getContext());
                ViewGroup container = resourceViewHolder.container;
                TvShow tvShow = (TvShow) onlineResource;
                TvShowBinder.TvShowCardViewHolder cardViewHolder = singlePicItem.createItemHolder(inflater, container);
                singlePicItem.bindData(cardViewHolder, tvShow);
                View view = cardViewHolder.itemView;
                resourceViewHolder.container.addView(view, 0);
            }
            // New handlers replace the ones from any earlier bind, so the captured item and
            // position always match the latest bind.
            resourceViewHolder.checkBox.setOnClickListener(new CheckBoxClick(resourceViewHolder, watchListItem, adapterPosition));
            resourceViewHolder.itemView.setOnClickListener(new ItemViewClick(resourceViewHolder, watchListItem, adapterPosition));
        }
    }
}
