/*
 * Download list adapter that inflates item_compact_download in place of the base row layout and
 * keeps DownloadAdapter's binding. Both onCreateViewHolder and inflateHolder go through one
 * helper, which inflates the layout and hands it to createHolder. The createHolder override
 * returns a CompactDownloadHolder, which is what makes the helper's cast hold.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class CompactDownloadAdapter extends DownloadAdapter {

    /**
     * Adds nothing to DownloadHolder; it is the type that createHolder returns here.
     */
    final class CompactDownloadHolder extends DownloadHolder {
        public CompactDownloadHolder(View view) {
            super(view);
        }
    }

    public CompactDownloadAdapter(ItemClickListener listener) {
        super(listener);
    }

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return inflateCompactHolder(layoutInflater, viewGroup);
    }

    @Override
    protected final DownloadHolder inflateHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return inflateCompactHolder(layoutInflater, viewGroup);
    }

    private CompactDownloadHolder inflateCompactHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return (CompactDownloadHolder) createHolder(layoutInflater.inflate(R.layout.item_compact_download, viewGroup, false));
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new CompactDownloadHolder(view);
    }
}
