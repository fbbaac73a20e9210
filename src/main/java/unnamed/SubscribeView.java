/*
 * Display operations a subscribe presenter drives: binding an item, showing subscribed state,
 * three progress toggles and attaching IndexListeners to clickable parts.
 */
package unnamed;

public interface SubscribeView {
  void bindItem(PublisherItem item, boolean changed);

  void setSubscribed(boolean subscribed);

  void showLoading(boolean busy);

  void showBusy(boolean busy);

  void showSubscribing(boolean subscribing);

  void setSubscribeListener(IndexListener listener);

  void setCoverListener(IndexListener coverListener);

  void setPosterListener(IndexListener listener);

  void setRootListener(IndexListener listener);
}
