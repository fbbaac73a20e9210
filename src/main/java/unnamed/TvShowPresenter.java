/*
 * Connects a ResourceDetailLoader for one show to a TvShowView. The constructor creates the loader
 * and registers this presenter as its listener. Load start, success and failure events then become
 * view calls in a fixed order.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

import java.util.List;

public final class TvShowPresenter implements ResourceDetailLoader.LoadCallback {
    private TvShowContract.TvShowView view;
    public ResourceDetailLoader dataLoader;
    private TvShow tvShow;

    public TvShowPresenter( TvShowContract.TvShowView view, TvShow tvShow) {
        this.tvShow = tvShow;
        // A null show fails with IllegalArgumentException before any loader is created.
        if (tvShow == null) throw new IllegalArgumentException("Invalid param");
        this.view = view;
        dataLoader = ResourceDetailLoader.of(tvShow);
        dataLoader.listener = this;
    }

    // 开始加载
    @Override
    public final void showLoading() {
        // The loader's start event reaches the view as onRetry.
        view.onRetry();
    }

    // 加载成功，展示数据
    @Override
    public final void onLoadSucceeded() {
        List resources = dataLoader.items;
        // An empty list goes to onSuccess without calling showResources or showTvShow; in both
        // branches onLoading is called last.
        if (resources.size() == 0) {
            view.onSuccess();
        } else {
            view.showResources(resources);
            view.showTvShow(dataLoader.tvShow);
        }
        view.onLoading();
    }

    // 加载失败，显示 error
    @Override
    public final void onLoadFailed() {
        // Here onLoading comes before onError, while on the success path it comes last.
        view.onLoading();
        view.onError();
    }
}
