/*
 * Contract for a feed detail card: it accepts an IndexListener, binds a Feed and exposes its
 * Context.
 */
package unnamed;

import android.content.Context;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;

public interface FeedDetailCardView {
  void setListener(IndexListener listener);

  void bind(Feed feed);

  Context getContext();
}
