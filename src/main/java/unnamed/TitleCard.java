/*
 * Feed detail card for a title and subtitle. It contributes the title layout as its main view and
 * no extra view, then binds title and subtitle text from the Feed. setListener only stores the
 * listener.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.view.ExpandView;

public final class TitleCard extends BaseCardView
  implements FeedDetailCardView {

    private final TextView title;
    private final TextView subtitle;
    private IndexListener listener;

    public TitleCard(View itemView) {
        super(itemView);
        // These lookups find their views because super has already added the inflated main view
        // under itemView.
        title = itemView.findViewById(R.id.textview_title);
        subtitle = itemView.findViewById(R.id.textview_subtitle);
    }

    @Override
    protected View createMainView() {
        return LayoutInflater.from(context).inflate(R.layout.item_tap_to_title, null);
    }

    @Override
    protected View createExtraView() {
        return null;
    }

    @Override
    protected void bindFeed(Feed feed) {
        ExpandView.bindText(title, feed.getTitle());
        ExpandView.bindText(subtitle, feed.getSubTitle());
    }

    public final void setListener(IndexListener listener) {
        this.listener = listener;
    }
}
