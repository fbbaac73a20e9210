/*
 * Binds publisher entries into RecyclerView rows showing a name and a poster, and reports clicks
 * to an OnlineResource.ClickListener. createViewHolder defers to the overridable createItemHolder,
 * so subclasses change only the layout while binding stays here. The fullWidth flag is fixed at
 * construction and read by each holder when it is built.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;

public class PublisherBinder extends BaseItemBinder {

    /**
     * Package-visible so PublisherClickListener can reach it through the holder. It may be null,
     * and then both the bind notice and click reporting are skipped.
     */
    OnlineResource.ClickListener listener;
    private boolean fullWidth;

    @Override
    protected RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createItemHolder(inflater, parent);
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder u, Object o) {
        PublisherViewHolder h = (PublisherViewHolder) u;
        ResourcePublisher p = (ResourcePublisher) o;
        // The listener hears about the item before the null check below. A null publisher is
        // therefore still reported with its position, while the row's views are left untouched.
        if (listener != null) {
            listener.bindData(p, h.getAdapterPosition());;
        }
        // Position at bind time. The click listener keeps and reports this value, not the position
        // the row holds when tapped.
        int position = h.getAdapterPosition();
        if (p != null) {
            h.nameView.setText(p.getName());
            // Width and height both use the bubble diameter, so the poster is requested as a
            // square.
            PosterLoader.loadPosters(h.posterView.getContext(), h.posterView,
                    p.posterList(), R.dimen.poster_bubble_diameter, R.dimen.poster_bubble_diameter,
                    ImageOptions.placeholderImageOptions());

            // A new listener is set on each bind, replacing the previous one. This way a recycled
            // row reports its current publisher.
            h.itemView.setOnClickListener(new PublisherClickListener(h, p, position));
        }
    }

    public PublisherBinder(OnlineResource.ClickListener clickListener, boolean flag) {
        super();
        this.listener = clickListener;
        // Holders read this value from their constructors, so it must be set before the first
        // holder is created.
        fullWidth = flag;
    }

    protected PublisherViewHolder createItemHolder(LayoutInflater inflater, ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_channel_subtitle, parent, false);
        return new PublisherViewHolder(itemView);
    }

    public final class PublisherViewHolder extends RecyclerView.ViewHolder {
        // enclosing adapter, read by the click listeners
        final PublisherBinder adapter = PublisherBinder.this;
        final ImageView posterView;
        final TextView nameView;

        public PublisherViewHolder(View view) {
            super(view);
            posterView = view.findViewById(R.id.cover_image);
            nameView = view.findViewById(R.id.name_view);
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT. The params exist because the row was
            // inflated against its parent with attachToRoot false.
            if (fullWidth) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.width = -1;
                view.setLayoutParams(params);
            }
        }
    }
}
