/*
 * Binds TagsListCollection items into tag cards showing a name and the first picture. Each bind is
 * reported to analytics together with the binder's ResourceFlow and FromStack. Clicking a card
 * opens the genre screen through TagsClickListener, which reads fromStack through the holder's
 * binder.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.tag.TagsListCollection;

public final class TagsListBinder extends BaseItemBinder {
    FromStack fromStack;
    private ResourceFlow resourceFlow;

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new TagsViewHolder(layoutInflater.inflate(R.layout.card_tags_list, viewGroup, false));
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, Object object) {
        TagsViewHolder tagsViewHolder = (TagsViewHolder)viewHolder;
        TagsListCollection tagsListCollection = (TagsListCollection)object;
        // Sent on every bind with the bind-time adapter position, before the null and empty
        // checks.
        AnalyticsEvents.sendCardsViewed(this.resourceFlow, tagsListCollection, this.fromStack, tagsViewHolder.getAdapterPosition());
        // A null collection, or one with no resources, is left unbound, so a recycled holder keeps
        // its earlier title, image and click listener.
        if (tagsListCollection != null && !CollectionUtils.isEmpty(tagsListCollection.getResourceList())) {
            tagsViewHolder.titleView.setText(tagsListCollection.getName());
            // Without pictures the poster is not reloaded and keeps whatever image it had before.
            if (!CollectionUtils.isEmpty(tagsListCollection.getPicList())) {
                PosterLoader.loadImage(tagsViewHolder.poster, (String) tagsListCollection.getPicList().get(0), ImageOptions.blurredImageOptions());
            }
            tagsViewHolder.itemView.setOnClickListener(new TagsClickListener(tagsViewHolder, tagsListCollection));
        }
    }

    public TagsListBinder(FromStack fromStack, ResourceFlow resourceFlow) {
        this.fromStack = fromStack;
        this.resourceFlow = resourceFlow;
    }

    public final class TagsViewHolder
    extends RecyclerView.ViewHolder {
        // owning binder, read by the click listener
        final TagsListBinder binder = TagsListBinder.this;
        final ImageView poster;
        final TextView titleView;

        public TagsViewHolder(View view) {
            super(view);
            this.poster = view.findViewById(R.id.tags_poster);
            this.titleView = view.findViewById(R.id.tags_title);
        }
    }

}
