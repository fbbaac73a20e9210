/*
 * Binds a CountItem into a single text row that shows the search result count. The count is
 * formatted into the search_result_counter string, taken from the application context, using the
 * default locale.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvonex.videoplayer.App;

import java.util.Locale;

public final class HeaderAdapter extends ItemBinder {
    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater,
                                                             ViewGroup parent) {
        return new HeaderHolder(
                inflater.inflate(R.layout.item_search_count, parent, false));
    }

    static final class HeaderHolder extends RecyclerView.ViewHolder {
        final TextView titleView;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.search_result_count);
        }
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder vh, Object item) {
        HeaderHolder holder = (HeaderHolder) vh;
        // The item is cast and dereferenced without any check, so it must be a non-null CountItem.
        CountItem countItem = (CountItem) item;
        holder.titleView.setText(String.format(Locale.getDefault(),
                App.applicationContext.getString(R.string.search_result_counter),
                countItem.count));
    }
}
