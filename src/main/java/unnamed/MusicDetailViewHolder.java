/*
 * Card view for a music feed, built like the movie card. Two layouts are inflated through the base
 * hooks, and bindFeed writes title, singers and album as plain text and composers and performers
 * as labeled rows. Each list-valued field is joined with a comma and a space.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.view.ExpandView;

public final class MusicDetailViewHolder extends BaseCardView implements FeedDetailCardView {

    private IndexListener listener;

    private final TextView titleView;
    private final TextView singersView;
    private final TextView albumView;
    private TextView composerView;
    private TextView performersView;

    public MusicDetailViewHolder(View view) {
        super(view);

        titleView = view.findViewById(R.id.tv_music_title);
        singersView = view.findViewById(R.id.tv_singers);
        albumView = view.findViewById(R.id.tv_album);
        composerView = view.findViewById(R.id.tv_composer);
        performersView = view.findViewById(R.id.tv_performers);
    }

    @Override
    protected View createMainView() {
        return LayoutInflater.from(context).inflate(R.layout.card_music_detail_view, null);
    }

    @Override
    protected View createExtraView() {
        return LayoutInflater.from(context).inflate(R.layout.card_music_detail_extra_view, null);
    }

    @Override
    public void bindFeed(Feed feed) {

        // show title
        ExpandView.bindText(
                titleView,
                feed.getName()
        );

        // show singers
        ExpandView.bindText(
                singersView,
                CollectionUtils.join(feed.getSingersName(), ", ")
        );

        // show album
        ExpandView.bindText(
                albumView,
                CollectionUtils.join(feed.getAlbumName(), ", ")
        );

        // The label comes from string resources; two composers X and Y show as "X, Y".
        ExpandView.bindLabeledText(
                composerView,
                context.getResources().getString(R.string.detail_label_composers),
                CollectionUtils.join(feed.getComposerName(), ", ")
        );

        ExpandView.bindLabeledText(
                performersView,
                context.getResources().getString(R.string.detail_label_performers),
                CollectionUtils.join(feed.getSingersName(), ", ")
        );
    }

    @Override
    public void setListener(IndexListener listener) {
        this.listener = listener;
    }

}
