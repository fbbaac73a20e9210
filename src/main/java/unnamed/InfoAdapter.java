/*
 * Binds plain text rows: each holder inflates item_generic_text_label and shows a TextItem's text
 * in its text1 view.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public final class InfoAdapter extends BaseItemBinder {

    final class InfoHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public InfoHolder(View view) {
            super(view);
            this.textView = view.findViewById(R.id.text1);
        }
    }

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new InfoHolder(layoutInflater.inflate(R.layout.item_generic_text_label, viewGroup, false));
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        InfoHolder infoHolder = (InfoHolder) holder;
        // The cast requires the data to be a TextItem; any other non-null item type throws
        // ClassCastException.
        TextItem item = (TextItem) data;
        // A null item leaves the recycled text as it was.
        if (item != null) {
            infoHolder.textView.setText(item.text);
        }
    }
}
