/*
 * Click handler for a show grid card. It passes the show and its bind-time position to the binder
 * listener's onClick, or does nothing when that listener is null.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

final class TvShowCardClickListener implements View.OnClickListener {
    private final TvShowCardBinder.TvShowCardViewHolder holder;
    private final TvShow show;
    private final int position;

    @Override
    public final void onClick(View view) {
        final TvShowCardBinder.TvShowCardViewHolder holder = this.holder;
        final TvShow show = this.show;
        final int position = this.position;
        // The listener is read through the holder's adapter at click time, not captured when the
        // handler was created.
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onClick(show, position);
        }
    }

    TvShowCardClickListener(TvShowCardBinder.TvShowCardViewHolder tvshowcardviewholder, TvShow tvshow, int i) {
        holder = tvshowcardviewholder;
        show = tvshow;
        position = i;
    }
}
