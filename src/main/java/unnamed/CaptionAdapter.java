/*
 * Download list adapter whose rows also show a caption. It swaps in CaptionHolder through
 * createHolder, so the base inflation and binding run unchanged, and the bind's setLabel call
 * reveals the divider and caption text.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public final class CaptionAdapter extends DownloadAdapter {

    final class CaptionHolder extends DownloadHolder {
        private final TextView captionView;
        private final View divider;

        /**
         * Finds divider1 and caption in the row that the base adapter inflates.
         */
        public CaptionHolder(View view) {
            super(view);
            this.divider = view.findViewById(R.id.divider1);
            this.captionView = view.findViewById(R.id.caption);
        }

        /**
         * Shows the divider and the caption. This method never hides them again.
         */
        @Override
        public final void setLabel(String caption) {
            this.divider.setVisibility(View.VISIBLE);
            this.captionView.setVisibility(View.VISIBLE);
            this.captionView.setText(caption);
        }
    }

    public CaptionAdapter(ItemClickListener listener) {
        super(listener);
    }

    @Override
    protected final RecyclerView.ViewHolder createHolder(View view) {
        return new CaptionHolder(view);
    }
}
