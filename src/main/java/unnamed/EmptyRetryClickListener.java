/*
 * Retry handler for the empty state: if the presenter has a listener, a click shows the row's
 * loading view, then requests onEmptyAction.
 */
package unnamed;

import android.view.View;

final class EmptyRetryClickListener implements View.OnClickListener {

    private final EmptyNetErrorPresenter.EmptyViewHolder holder;


    @Override
    public final void onClick(View e) {
        if (holder.presenter.listener != null) {
            holder.showLoading();
            holder.presenter.listener.onEmptyAction();
        }
    }

    EmptyRetryClickListener(EmptyNetErrorPresenter.EmptyViewHolder h) {
        holder = h;
    }
}
