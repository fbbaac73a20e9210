/*
 * Binds a PlayList into a header row showing its name, a pluralized video count, its joined genre
 * names and an expandable description. A null item sets nothing, so a reused row keeps its
 * previous text.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;
import com.torvonex.videoplayer.ad.view.ExpandView;

public final class PlaylistBinder extends BaseItemBinder {

    /**
     * Unlike the album header holder, this one adds no container into the description view.
     */
    public final class PlaylistViewHolder extends RecyclerView.ViewHolder {
        Context context;
        TextView title;
        TextView videoCount;
        TextView genres;
        ExpandView description;

        public PlaylistViewHolder(View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.title = itemView.findViewById(R.id.playlist_title);
            this.videoCount = itemView.findViewById(R.id.playlist_count);
            this.genres = itemView.findViewById(R.id.playlist_genres);
            this.description = itemView.findViewById(R.id.expand_view);
        }
    }

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new PlaylistViewHolder(inflater.inflate(R.layout.playlist_detail_header, parent, false));
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        PlaylistViewHolder playlistViewHolder = (PlaylistViewHolder) holder;
        PlayList playList = (PlayList) item;
        if (playList != null) {
            ExpandView.bindText(playlistViewHolder.title, playList.getName());
            // The video count serves both as the plural selector and as the format argument, so in
            // English 1 picks the singular string and 5 the plural one, each with the number
            // filled in.
            ExpandView.bindText(playlistViewHolder.videoCount, playlistViewHolder.context.getResources().getQuantityString(R.plurals.playlist_video_count, playList.getVideoCount(), new Object[]{Integer.valueOf(playList.getVideoCount())}));
            // Genre names are joined with ", ", so Pop and Rock become "Pop, Rock".
            ExpandView.bindText(playlistViewHolder.genres, CollectionUtils.join(playList.getGenresName(), ", "));
            ExpandView.bindDescription(playlistViewHolder.description, playList.getDescription());
            playlistViewHolder.description.setTrackResource(playList);
        }
    }
}
