/*
 * Row click handler for the large show card. It hands the show and the position captured at bind
 * time to the adapter listener's onClick.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

final class TvShowClickListener implements View.OnClickListener {
    private final TvShowAdapter.TvShowViewHolder holder;
    private final TvShow show;
    private final int position;

    @Override
    public final void onClick(View view) {
        final TvShowAdapter.TvShowViewHolder holder = this.holder;
        final TvShow show = this.show;
        final int position = this.position;
        // If the adapter's listener is null when the tap arrives, nothing is reported.
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onClick(show, position);
        }
    }

    TvShowClickListener(TvShowAdapter.TvShowViewHolder tvshowviewholder, TvShow tvshow, int i) {
        holder = tvshowviewholder;
        show = tvshow;
        position = i;
    }
}
