/*
 * Base class for feed detail cards. The constructor inflates a subclass-supplied main view into
 * the content container and adds an optional extra view inside the description view. bind fills
 * the shared description and its tracking resource, then hands the feed to the subclass's
 * bindFeed. The two creation hooks run inside this constructor, so a subclass's own fields are
 * still unset when they are called.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.view.ExpandView;

public abstract class BaseCardView implements FeedDetailCardView {

  protected final Context context;
  protected LinearLayout contentContainer;
  protected ExpandView descriptionView;
  protected LinearLayout extraContainer;

  public BaseCardView(View itemView) {
    context = itemView.getContext();

    contentContainer = itemView.findViewById(R.id.content_container);
    // A null main view leaves the content container without an added child.
    View mainView = createMainView();
    if (mainView != null) {
      contentContainer.addView(mainView);
    }
    descriptionView = itemView.findViewById(R.id.description_view);
    // The extra view must be a LinearLayout, or this cast throws ClassCastException. A null
    // extra view adds nothing.
    extraContainer = (LinearLayout) createExtraView();
    if (extraContainer != null) {
      descriptionView.addView(extraContainer);
    }
  }

  protected abstract View createMainView();

  protected abstract View createExtraView();

  protected abstract void bindFeed(Feed feed);

  @Override
  public final void bind(Feed feed) {
    ExpandView.bindDescription(descriptionView, feed.getDescription());
    descriptionView.setTrackResource(feed);
    bindFeed(feed);
  }

  @Override
  public final Context getContext() {
    return context;
  }
}
