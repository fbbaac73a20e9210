/*
 * Row click handler for the large season card. It passes the season and the position captured at
 * bind time to the adapter listener's onClick.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvSeason;

final class TvSeasonClickListener implements View.OnClickListener {
    private final TvSeasonAdapter.TvSeasonViewHolder holder;
    private final TvSeason season;
    private final int position;

    @Override
    public final void onClick(View view) {
        final TvSeasonAdapter.TvSeasonViewHolder holder = this.holder;
        final TvSeason season = this.season;
        final int position = this.position;
        // When the adapter's listener is null at click time, the click is dropped.
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onClick(season, position);
        }
    }

    TvSeasonClickListener(TvSeasonAdapter.TvSeasonViewHolder tvseasonviewholder, TvSeason tvseason, int i) {
        holder = tvseasonviewholder;
        season = tvseason;
        position = i;
    }
}
