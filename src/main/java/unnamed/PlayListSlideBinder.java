/*
 * Base binder for playlist cards, also usable outside a list. Holder creation goes through
 * createViewHolder and getLayoutId, and binding goes through bindItem. bindItem loads the poster
 * from getPosterUrl, using the getPosterWidthRes and getPosterHeightRes sizes and getImageOptions,
 * then sets the title, video count and click handling. Subclasses change the card by overriding
 * those hooks. createItemView runs the same create-and-bind path for a single view with no
 * RecyclerView.
 */
package unnamed;

import android.support.v4.content.ContextCompat;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;

public class PlayListSlideBinder extends ItemBinder {
    /**
     * May be null; in that case no bind callback is sent and no click listener is attached.
     */
    OnlineResource.ClickListener listener;
    private boolean useAltTextColor;

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        bindItem((PlayListViewHolder) holder, (PlayList) item);
    }

    public PlayListSlideBinder() {
    }

    public PlayListSlideBinder(OnlineResource.ClickListener clicklistener) {
        this.listener = clicklistener;
    }

    // Variant whose texts use the secondary text color.
    public PlayListSlideBinder(OnlineResource.ClickListener listener, byte b) {
        this.listener = listener;
        this.useAltTextColor = true;
    }

    protected PlayListViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        PlayListViewHolder viewHolder = new PlayListViewHolder(inflater.inflate(getLayoutId(), parent, false));
        return viewHolder;
    }

    public int getLayoutId() {
        return R.layout.view_online_playlist_item_slide;
    }

    private void bindItem(final PlayListViewHolder holder, final PlayList playList) {
        if (listener != null) {
            // The bind callback runs first, even when playList is null.
            listener.bindData(playList, holder.getAdapterPosition());
        }
        // For a view made by createItemView the holder has no RecyclerView, so getAdapterPosition
        // returns NO_POSITION (-1) and its clicks report -1.
        final int position = holder.getAdapterPosition();
        if (playList != null) {
            // Width and height are passed as dimension resource ids, not pixels.
            PosterLoader.loadImageSized(holder.context, holder.posterView, getPosterUrl(holder.context, playList), getPosterWidthRes(), getPosterHeightRes(), getImageOptions());

            holder.titleView.setText(playList.getName());
            // The video count is formatted into the suggest_list_video_num string.
            holder.countView.setText(holder.context.getResources().getString(R.string.suggest_list_video_num, playList.getVideoCount()));
            if (useAltTextColor) {
                holder.titleView.setTextColor(ContextCompat.getColor(holder.context, R.color.content_secondary_text_color));
                holder.countView.setTextColor(ContextCompat.getColor(holder.context, R.color.content_secondary_text_color));
            }
            if (listener != null) {
                holder.itemView.setOnClickListener(view -> {
                    // The field is read again when the click happens, so a listener set to null
                    // afterwards stops the callback.
                    if (listener != null) {
                        listener.onClick(playList, position);
                    }
                });
            }
        }
    }

    /**
     * The view is inflated without attaching to parent, so the caller must add the returned view
     * itself.
     */
    public final View createItemView(LayoutInflater inflater, ViewGroup parent, PlayList playList) {
        PlayListViewHolder holder = createViewHolder(inflater, parent);
        bindItem(holder, playList);
        return holder.itemView;
    }

    /**
     * The default poster is the playlist icon; subclasses pick a sized poster instead.
     */
    public String getPosterUrl(Context context, PlayList item) {
        return item.getIcon();
    }

    public DisplayImageOptions getImageOptions() {
        return ImageOptions.blurredImageOptions();
    }

    /**
     * Default poster size as dimension resource ids, passed to loadImageSized by bindItem.
     */
    public int getPosterWidthRes() {
        return R.dimen.dp110_or_150;
    }

    public int getPosterHeightRes() {
        return R.dimen.poster_85;
    }

    final class PlayListViewHolder extends RecyclerView.ViewHolder {
        Context context;
        private CardView cardView;
        ImageView posterView;
        TextView titleView;

        TextView countView;

        public PlayListViewHolder(View itemView) {
            super(itemView);
            this.cardView = itemView.findViewById(R.id.card_view);
            // With this set to false, CardView adds no inner padding to keep content off its
            // rounded corners.
            this.cardView.setPreventCornerOverlap(false);
            this.posterView = itemView.findViewById(R.id.iv_poster);
            this.titleView = itemView.findViewById(R.id.plalist_title);
            this.countView = itemView.findViewById(R.id.tv_counts);
            this.context = itemView.getContext();
        }
    }
}
