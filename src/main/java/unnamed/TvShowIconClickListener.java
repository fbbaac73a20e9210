/*
 * Icon click handler for the large show card. It reports the show and its bind-time position
 * through onIconClicked, and skips the call when the adapter has no listener.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

final class TvShowIconClickListener implements View.OnClickListener {
    private final TvShowAdapter.TvShowViewHolder holder;
    private final TvShow show;
    private final int position;

    @Override
    public final void onClick(View view) {
        final TvShowAdapter.TvShowViewHolder holder = this.holder;
        final TvShow show = this.show;
        final int position = this.position;
        if (holder.adapter.listener != null) {
            // TvShowTitleClickListener on the year text makes this same call, so both views lead
            // to one callback.
            holder.adapter.listener.onIconClicked(show, position);
        }
    }

    TvShowIconClickListener(TvShowAdapter.TvShowViewHolder tvshowviewholder, TvShow tvshow, int i) {
        holder = tvshowviewholder;
        show = tvshow;
        position = i;
    }
}
