/*
 * Click handler for a season grid card. It hands the season and its bind-time position to the card
 * adapter listener's onClick, or does nothing when that listener is null.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvSeason;

final class TvSeasonCardClickListener implements View.OnClickListener {
    private final TvSeasonCardAdapter.TvSeasonCardViewHolder holder;
    private final TvSeason season;
    private final int position;

    @Override
    public final void onClick(View view) {
        final TvSeasonCardAdapter.TvSeasonCardViewHolder holder = this.holder;
        final TvSeason season = this.season;
        final int position = this.position;
        // The listener is read through the holder's adapter at click time, so the listener the
        // adapter holds at that moment is the one called.
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onClick(season, position);
        }
    }

    TvSeasonCardClickListener(TvSeasonCardAdapter.TvSeasonCardViewHolder tvseasoncardviewholder, TvSeason tvseason, int i) {
        holder = tvseasoncardviewholder;
        season = tvseason;
        position = i;
    }
}
