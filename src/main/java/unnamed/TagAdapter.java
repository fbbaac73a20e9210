/*
 * Binds tag resources into list rows. Each row is inflated from layout_tag_item and gets the tag
 * name as its title, the first background picture loaded blurred as its cover, and a click
 * listener that opens the by-tag screen. The origin stack given to the constructor is not passed
 * to the listener directly; the listener reaches it through the holder's back reference to this
 * adapter.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.tag.TagResource;

public final class TagAdapter extends BaseItemBinder {

    FromStack fromStack;

    @Override
    protected final RecyclerView.ViewHolder createViewHolder( LayoutInflater layoutInflater,  ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.layout_tag_item, viewGroup, false);
        return new TagViewHolder(inflate);
    }

    @Override
    protected final void bindViewHolder(  RecyclerView.ViewHolder viewHolder,  Object item) {
        TagViewHolder tagViewHolder = (TagViewHolder) viewHolder;
        TagResource resource = (TagResource) item;
        // A null item leaves the recycled row's title, cover and click listener exactly as an
        // earlier binding left them.
        if (resource != null) {
            tagViewHolder.titleView.setText(resource.getName());
            // Only the first background picture is used; with none, the cover keeps whatever image
            // the recycled row already showed.
            if (!CollectionUtils.isEmpty(resource.getBackgroundPic())) {
                PosterLoader.loadImage(tagViewHolder.coverView, (String) resource.getBackgroundPic().get(0), ImageOptions.blurredImageOptions());
            }
            // A new listener is made on every bind, so it always carries the resource bound to
            // this row most recently.
            tagViewHolder.itemView.setOnClickListener(new TagClickListener(tagViewHolder, resource));
        }
    }

    public final class TagViewHolder extends RecyclerView.ViewHolder {
        final ImageView coverView;
        final TextView titleView;
        /**
         * Lets TagClickListener read fromStack from the adapter that created this holder.
         */
        final TagAdapter adapter;

        public TagViewHolder( View view) {
            super(view);
            adapter = TagAdapter.this;
            coverView = view.findViewById(R.id.img_cover);
            titleView = view.findViewById(R.id.tv_title);
        }
    }
    public TagAdapter(FromStack fromStack) {
        this.fromStack = fromStack;
    }
}
