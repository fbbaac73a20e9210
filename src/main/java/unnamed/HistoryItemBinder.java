/*
 * Binds each history row to an item_history view. Every bind reports the resource as viewed at its
 * position, sets the title, and shows the check box only for a selectable item, with its check
 * mirroring item.selected. The row and its check box share one click handler.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;

/**
 * A watch history row: the title, and a check box while the list is being edited. A tap goes to
 * the listener, which opens the video or toggles the selection.
 */
public final class HistoryItemBinder extends ItemBinder<HistoryItem, HistoryItemBinder.Holder> {

    public interface ItemClickListener {
        void onItemClicked(HistoryItem item, int position);

        void onItemViewed(OnlineResource item, int position);
    }

    private final ItemClickListener listener;

    public HistoryItemBinder(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new Holder(inflater.inflate(R.layout.item_history, parent, false));
    }

    @Override
    protected void onBindViewHolder(final Holder holder, final HistoryItem item) {
        // Fires on every bind, so a row scrolled back into view is reported again.
        listener.onItemViewed(item.resource, holder.getAdapterPosition());
        holder.title.setText(item.resource.getName());
        holder.checkBox.setVisibility(item.selectable ? View.VISIBLE : View.GONE);
        holder.checkBox.setChecked(item.selected);
        // A new handler on each bind holds this item, so a recycled holder never reports the item
        // it showed before.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so it matches the row's place after
                // any moves since the bind.
                listener.onItemClicked(item, holder.getAdapterPosition());
                // The CheckBox has already toggled itself. Resetting it from item.selected leaves
                // the listener in charge: if the listener did not change the flag, the box flips
                // back.
                holder.checkBox.setChecked(item.selected);
            }
        };
        holder.itemView.setOnClickListener(click);
        // The check box needs the same handler, since a tap on it would not reach the row.
        holder.checkBox.setOnClickListener(click);
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final CheckBox checkBox;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            checkBox = view.findViewById(R.id.check_box);
        }
    }
}
