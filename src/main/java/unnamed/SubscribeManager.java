/*
 * Holds one item's subscription state and sends subscribe and unsubscribe POST requests for it,
 * reporting progress through a single SubscribeCallback. Each operation posts a RefreshEvent and
 * then returns at once if callback is null, so callback and item must be set first. Request
 * handles are kept in fields so SubscribePresenter.refresh can dispose them. Each handle is
 * cleared when its request finishes while a callback is present.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.RequestAddInfo;
import com.torvonex.videoplayer.ad.online.model.bean.RequestRemoveInfo;
import com.torvonex.videoplayer.ad.online.model.bean.WatchListRequestBean;

import java.util.HashSet;
import java.util.Set;

public final class SubscribeManager {
  public PublisherItem item;

  ApiRequest subscribeCall;

  public ApiRequest loadCall;

  ApiRequest unsubscribeCall;

  public String resourceId;

  public boolean needsRefresh;

  public SubscribeCallback callback;

  public final void subscribe() {
    new RefreshEvent().post();
    if (callback == null) { return; }

    callback.onLoading();
    notifyResourceChanged();

    String url = ApiHeaders.addFavoriteUrl("subscribe");
    String params = new RequestAddInfo.Builder()
      .add(new WatchListRequestBean(item.resourceType.typeName(), item.resourceId))
      .build()
      .toString();
    ApiRequest.Builder builder = new ApiRequest.Builder();
    builder.url = url;
    builder.method = "POST";
    subscribeCall = builder.setBody(params).build();
    subscribeCall.execute(new StringCallback() {
      @Override
      public final void onSuccess(ApiRequest request, Object response) {
        // The count changes before the callback check, so it moves even after callback is cleared;
        // 10 subscribers become 11.
        if (null != item) {
          item.subscribers++;
        }

        if (null == callback) { return; }
        subscribeCall = null;
        item.setSubscribed(true);
        // Success is reported as onError(null); SubscribePresenter treats a null throwable as the
        // success case.
        callback.onError(null);
        // When needsRefresh is set, a DataEvent carrying the updated item is also posted.
        if (needsRefresh) {
          new DataEvent(item).post();
        }
      }

      @Override
      public final void onError(ApiRequest request, Throwable throwable) {
        if (null == callback) { return; }
        subscribeCall = null;
        callback.onError(throwable);
      }
    });
  }

  final void unsubscribe() {
    new RefreshEvent().post();
    if (callback == null) { return; }

    notifyResourceChanged();
    callback.onUpdate();

    String url = ApiHeaders.removeFavoriteUrl("subscribe");
    Set<String> resourceIds = new HashSet<>(1);
    resourceIds.add(item.resourceId);
    String params = new RequestRemoveInfo.Builder().addAll(resourceIds).build().toString();
    ApiRequest.Builder builder = new ApiRequest.Builder();
    builder.url = url;
    builder.method = "POST";
    unsubscribeCall = builder.setBody(params).build();
    unsubscribeCall.execute(new StringCallback() {
      @Override
      public final void onSuccess(ApiRequest request, Object response) {
        if (null != item) {
          // Mirrors the subscribe path; 11 subscribers become 10 before the callback check.
          item.subscribers--;
        }

        if (null == callback) { return; }
        unsubscribeCall = null;
        item.setSubscribed(false);
        // Unsubscribe starts with onUpdate and finishes with onFailure, where null means success,
        // just as subscribe uses onLoading and onError.
        callback.onFailure(null);
        if (needsRefresh) {
          new DataEvent(item).post();
        }
      }

      @Override
      public final void onError(ApiRequest request, Throwable throwable) {
        if (null == callback) { return; }
        unsubscribeCall = null;
        callback.onFailure(throwable);
      }
    });
  }

  /**
   * Sends a subscribe analytics event with the item's name, chosen by resource type. Nothing is
   * sent for an already subscribed item or for a type that none of the checks match.
   */
  private void notifyResourceChanged() {
    PublisherItem item = this.item;
    if (item.isSubscribed()) { return; }

    if (ResourceTypeChecks.isPublisher(item.resourceType)) {
      AnalyticsEvents.sendChannelSubscribe(item.name);
    } else if (ResourceTypeChecks.isTvShow(item.resourceType)) {
      AnalyticsEvents.sendTvShowSubscribe(item.name);
    } else if (ResourceTypeChecks.isMusicArtistOrSinger(item.resourceType)) {
      AnalyticsEvents.sendArtistSubscribe(item.name);
    }
  }

  /**
   * Of these hooks, subscribe uses onLoading and onError, unsubscribe uses onUpdate and onFailure,
   * and LoadCallback uses onFinish.
   */
  public interface SubscribeCallback {
    void onStart();

    void onError(Throwable throwable);

    void onFinish();

    void onFailure(Throwable throwable);

    void onLoading();

    void onUpdate();
  }
}
