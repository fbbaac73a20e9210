/*
 * Implements SubscribeView over a cover image, title, subscribe button and follower count, all
 * found under the root view. Each click setter wraps the IndexListener in a listener that reports
 * a fixed index: 2 for the button, 0 or 1 for the cover and 15 for the root.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.torvonex.videoplayer.ad.view.SubscribeButton;

public final class SubscribeViewImpl implements SubscribeView {

  private Context context;
  public final View root;
  private final ImageView cover;
  private final TextView title;
  private final SubscribeButton subscribeButton;
  public final TextView countText;

  public SubscribeViewImpl(View root) {
    this.root = root;
    context = root.getContext();
    cover = root.findViewById(R.id.item_cover);
    title = root.findViewById(R.id.item_title);
    subscribeButton = root.findViewById(R.id.subscribe_btn);
    countText = root.findViewById(R.id.subscribe_tv);
  }

  @Override
  public final void bindItem(PublisherItem item, boolean changed) {
    if (item != null) {
      // Title and cover load only when changed is true. The button state and follower count
      // refresh on every call, and a null item changes nothing.
      if (changed) {
        FeedTextUtils.setTextOrHide(title, item.name);
        ImageLoader.getInstance().displayImage(item.icon, cover, ImageOptions.placeholderImageOptions());
      }
      // state 2 means subscribed
      subscribeButton.setSubscribeState(item.subscribeState == 2);
      // item.subscribers selects the plural form and the formatted number fills it, so a count of
      // 1 can use different wording from 2.
      FeedTextUtils.setTextOrHide(countText, context.getResources().getQuantityString(R.plurals.number_followers, item.subscribers, NumberFormatter.formatNumber(item.subscribers)));
    }
  }

  @Override
  public final void setSubscribed(boolean subscribed) {
    subscribeButton.setSubscribeState(subscribed);
  }

  @Override
  public final void showLoading(boolean busy) {
    // All three progress methods drive the same indicator on the button, so stopping through one
    // stops progress started through another.
    if (busy) {
      subscribeButton.startProgress();
    } else {
      subscribeButton.stopProgress();
    }
  }

  @Override
  public final void showBusy(boolean busy) {
    if (busy) {
      subscribeButton.startProgress();
    } else {
      subscribeButton.stopProgress();
    }
  }

  @Override
  public final void showSubscribing(boolean subscribing) {
    if (subscribing) {
      subscribeButton.startProgress();
    } else {
      subscribeButton.stopProgress();
    }
  }

  @Override
  public final void setSubscribeListener(IndexListener listener) {
    subscribeButton.setOnClickListener(new ClickAction2Listener(listener));
  }

  @Override
  public final void setCoverListener(IndexListener listener) {
    cover.setOnClickListener(new ClickAction0Listener(listener));
  }

  @Override
  public final void setPosterListener(IndexListener listener) {
    // This also sets the cover's listener. A View keeps one OnClickListener, so whichever setter
    // runs last decides whether cover clicks report 0 or 1.
    cover.setOnClickListener(new ClickAction1Listener(listener));
  }

  @Override
  public final void setRootListener(IndexListener listener) {
    root.setOnClickListener(new ClickAction15Listener(listener));
  }
}
