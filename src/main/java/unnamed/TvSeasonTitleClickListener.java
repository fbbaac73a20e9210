/*
 * Click handler for the year text of the large season card. Like the icon handler, it calls
 * onIconClicked, not onClick, passing the season and the position taken at bind time.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvSeason;

final class TvSeasonTitleClickListener implements View.OnClickListener {
    private final TvSeasonAdapter.TvSeasonViewHolder holder;
    private final TvSeason season;
    private final int position;

    @Override
    public final void onClick(View view) {
        final TvSeasonAdapter.TvSeasonViewHolder holder = this.holder;
        final TvSeason season = this.season;
        final int position = this.position;
        // The listener is read from the adapter at click time. If it is null, the tap is ignored.
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onIconClicked(season, position);
        }
    }

    TvSeasonTitleClickListener(TvSeasonAdapter.TvSeasonViewHolder tvseasonviewholder, TvSeason tvseason, int i) {
        holder = tvseasonviewholder;
        season = tvseason;
        position = i;
    }
}
