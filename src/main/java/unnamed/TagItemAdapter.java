/*
 * Binds TagItem entries into tag chips that show the name and, when the tag is selected, the
 * delete icon. A tap on the row passes the tag and its bind-time position to OnTagClickListener,
 * and any touch on a row hides the keyboard.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class TagItemAdapter extends ItemBinder {
    OnTagClickListener listener;

    public TagItemAdapter(OnTagClickListener listener) {
        this.listener = listener;
    }

    public interface OnTagClickListener {
        void onTagClick(TagItem tag, int position);
    }

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater,
                                                             ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_tag_more, parent, false);
        return new TagItemHolder(view);
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder vh, final Object item) {
        TagItemHolder holder = (TagItemHolder) vh;
        final TagItem tagItem = (TagItem) item;
        // The position is captured at bind time, so after items move a tap reports the old
        // position until the row is bound again.
        final int pos = holder.getAdapterPosition();
        holder.title.setText(tagItem.name);
        // Visibility is set in both branches, so a recycled row never keeps the icon state of the
        // tag it showed before.
        if (tagItem.selected) {
            holder.image.setVisibility(View.VISIBLE);
        } else {
            holder.image.setVisibility(View.GONE);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // clicking the delete icon has no effect
                }
            }

        });
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the row is tapped; a null listener makes the tap do
                // nothing.
                if (listener != null) {
                    TagItemAdapter.this.listener.onTagClick(tagItem, pos);
                }
            }
        });
        // The touch listener returns false, so the touch still reaches the click listener set
        // above.
        holder.root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtil.hideKeyboard(v.getContext());
                return false;
            }
        });

    }

    final class TagItemHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView image;
        private ImageView badge;
        View root;

        TagItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            image = itemView.findViewById(R.id.delete_image);
            badge = itemView.findViewById(R.id.badge);
            root = itemView;
        }
    }
}
