/*
 * Retry handler for the network-error state: if the presenter's listener is set, a click shows the
 * loading view before calling onNetErrorAction.
 */
package unnamed;

import android.view.View;

final class NetErrorRetryClickListener implements View.OnClickListener {

    private final EmptyNetErrorPresenter.EmptyViewHolder holder;


    @Override
    public final void onClick(View e) {
        if (holder.presenter.listener != null) {
            holder.showLoading();
            holder.presenter.listener.onNetErrorAction();
        }
    }

    NetErrorRetryClickListener(EmptyNetErrorPresenter.EmptyViewHolder holder) {
        this.holder = holder;
    }
}
