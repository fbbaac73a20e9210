/*
 * ListView adapter that shows search suggestion texts from a list it holds by reference. Rows are
 * recycled through a view holder stored in each row's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.features.search.model.SuggestionItem;

import java.util.List;

public final class SuggestionAdapter extends BaseAdapter {
    private Context context;
    private List<SuggestionItem> suggestions;
    public String query;

    public SuggestionAdapter(Context context,
                             List<SuggestionItem> suggestions) {
        this.context = context;
        this.suggestions = suggestions;
    }

    @Override
    public int getCount() {
        // The list is held by reference and must not be null.
        return suggestions.size();
    }

    private SuggestionItem getSuggestion(final int position) {
        return suggestions.get(position);
    }

    @Override
    public Object getItem(final int position) {
        return getSuggestion(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so ids do not stay with items when the list changes.
        return position;
    }

    static final class SuggestionHolder {
        TextView text;
    }

    @Override
    public View getView(final int position, View rowView,
                        final ViewGroup parent) {

        // A new touch listener is set on the parent for every row request and replaces the
        // previous one. It hides the keyboard on each press and returns false, so the list still
        // handles the touch.
        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    KeyboardUtil.hideKeyboard(v.getContext());
                    return false;
                }
                return false;
            }
        });

        SuggestionHolder holder;
        if (rowView == null) {
            holder = new SuggestionHolder();
            rowView = LayoutInflater.from(context)
                    .inflate(R.layout.item_search_suggestion, parent, false);
            holder.text = rowView.findViewById(R.id.suggestion_text);
            rowView.setTag(holder);
        } else {
            // Recycled rows reuse the holder from their tag, so findViewById runs only for newly
            // inflated rows.
            holder = (SuggestionHolder) rowView.getTag();
        }

        final SuggestionItem suggestion = getSuggestion(position);
        // A null suggestion shows as empty text rather than keeping the recycled row's old text.
        holder.text.setText(suggestion == null ? "" : suggestion.text);
        return rowView;
    }
}
