/*
 * Retry handler for a subscription fragment. On click it hides the fragment's retry view and asks
 * the fragment's loader to reload, reading both fields from the fragment at click time.
 */
package unnamed;

import android.view.View;

import com.torvonex.videoplayer.ad.online.features.subscription.AbstractSubscriptionFragment;

public final class SubscriptionClickListener implements View.OnClickListener {

	private final AbstractSubscriptionFragment fragment;

	public SubscriptionClickListener(AbstractSubscriptionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		AbstractSubscriptionFragment fragment = this.fragment;
		fragment.retryView.setVisibility(View.GONE);
		fragment.loader.reload();
	}
}
