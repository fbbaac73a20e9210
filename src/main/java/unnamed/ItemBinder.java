/*
 * Base for the per-type binders that TypeAdapter uses. The on* hooks forward to createViewHolder
 * and bindViewHolder by default.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * Creates and binds the view of one item class in a TypeAdapter. A binder overrides either
 * onCreateViewHolder/onBindViewHolder or createViewHolder/bindViewHolder.
 */
public abstract class ItemBinder<T, VH extends RecyclerView.ViewHolder> {

    TypeAdapter adapter;

    protected VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    protected void onBindViewHolder(VH holder, T item) {
        bindViewHolder(holder, item);
    }

    protected VH createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Reached only when a subclass overrides neither onCreateViewHolder nor createViewHolder.
        throw new IllegalStateException(getClass().getName() + " creates no view holder");
    }

    /**
     * An empty default, so a binder with nothing to bind needs no override.
     */
    protected void bindViewHolder(VH holder, T item) {
    }

    public final TypeAdapter getAdapter() {
        return adapter;
    }

    protected final int getPosition(RecyclerView.ViewHolder holder) {
        // RecyclerView returns NO_POSITION (-1) while the holder is not bound to a position.
        return holder.getAdapterPosition();
    }
}
