/*
 * Icon click handler for the large season card. It reports the season and its bind-time position
 * through onIconClicked rather than onClick, and skips the call when the adapter has no listener.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvSeason;

final class TvSeasonIconClickListener implements View.OnClickListener {
    private final TvSeasonAdapter.TvSeasonViewHolder holder;
    private final TvSeason season;
    private final int position;

    @Override
    public final void onClick(View view) {
        final TvSeasonAdapter.TvSeasonViewHolder holder = this.holder;
        final TvSeason season = this.season;
        final int position = this.position;
        // The year text's handler, TvSeasonTitleClickListener, makes this same onIconClicked call,
        // so both views lead to one callback.
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onIconClicked(season, position);
        }
    }

    TvSeasonIconClickListener(TvSeasonAdapter.TvSeasonViewHolder tvseasonviewholder, TvSeason tvseason, int i) {
        holder = tvseasonviewholder;
        season = tvseason;
        position = i;
    }
}
