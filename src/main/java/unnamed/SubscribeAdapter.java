/*
 * Binds PublisherItem rows to the item_publisher layout with a cover, title, follower count and
 * subscribe button. Each holder is its own SubscribeRequester listener, and a click shows the
 * button spinner and starts a toggle. The login and request callbacks hide the spinner and show a
 * toast on failure. On success they update the item's state and count in place, redraw the count
 * and post analytics and a DataEvent. A missing network goes to the adapter's ItemListener
 * instead.
 */
package unnamed;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.view.SubscribeButton;

public final class SubscribeAdapter extends BaseItemBinder {
    ItemListener listener;
    String sourceName;

    /**
     * Placeholder image options, one set per adapter, used for every cover load.
     */
    protected DisplayImageOptions provider = ImageOptions.placeholderImageOptions();

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_publisher, parent, false);
        return new PublisherViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        PublisherViewHolder viewHolder = (PublisherViewHolder) holder;
        PublisherItem publisher = (PublisherItem) item;
        viewHolder.bind(publisher);
    }

    public SubscribeAdapter(ItemListener listener, String sourceName) {
        this.listener = listener;
        this.sourceName = sourceName;
    }

    public interface ItemListener {
        void onAction();
    }


    public final class PublisherViewHolder extends RecyclerView.ViewHolder implements SubscribeRequester.Listener, Recyclable {
        protected final ImageView cover;
        protected final TextView title;
        protected final TextView countView;
        protected final SubscribeButton subscribeButton;
        private Context context;
        /**
         * The item last passed to bind; success callbacks change this same object in place.
         */
        private PublisherItem item;
        /**
         * Created on the first subscribe and reused; release cancels it.
         */
        public SubscribeRequester presenter;

        public PublisherViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            cover = itemView.findViewById(R.id.iv_cover);
            title = itemView.findViewById(R.id.tv_title);
            countView = itemView.findViewById(R.id.tv_count);
            subscribeButton = itemView.findViewById(R.id.sb_follow);
        }

        @Override
        public void onNotLoggedIn() {
            subscribeButton.hideLoading();
            Toast.makeText(itemView.getContext(), R.string.login_required, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onRequestFailed(boolean subscribed) {
            subscribeButton.hideLoading();
            // subscribed is the state before the request, so true means the unsubscribe failed.
            Toast.makeText(itemView.getContext(), subscribed ? R.string.unsubscribe_fail : R.string.subscribe_fail, Toast.LENGTH_SHORT).show();
        }

        /**
         * cancel clears the requester's listener, so a response arriving after recycling no longer
         * calls back into this holder.
         */
        @Override
        public void release() {
            if (presenter != null) {
                presenter.cancel();
            }
        }

        /**
         * subscribed is the new state. The count is adjusted locally without reloading, for
         * example 10 followers become 11 on subscribe and 9 on unsubscribe.
         */
        @Override
        public void onRequestSucceeded(boolean subscribed) {
            item.setSubscribed(subscribed);
            subscribeButton.setSubscribeState(subscribed);
            subscribeButton.hideLoading();
            if (subscribed) {
                item.subscribers++;
            } else {
                item.subscribers--;
            }
            refreshCount();
            AnalyticsEvents.sendSubscribeSubmitted(item);
            new DataEvent(item).post();
        }

        @Override
        public void onNoNetwork() {
            if (listener != null) {
                listener.onAction();
            }

        }


        public void bind(PublisherItem item) {
            this.item = item;
            if (item != null) {
                this.title.setText(item.name);
                refreshCount();
                PosterLoader.loadImageSized(context, cover, item.icon,
                        R.dimen.subscribe_cover_width, R.dimen.subscribe_cover_height,
                        provider);
                // An unknown state shows the button as subscribed with its spinner running; known
                // states hide the spinner and show state 2 as subscribed.
                if (item.subscribeState == 0) {
                    subscribeButton.setSubscribeState(true);
                    subscribeButton.showLoading();
                } else {
                    subscribeButton.hideLoading();
                    subscribeButton.setSubscribeState(item.subscribeState == 2);
                }
                // Each bind makes a new listener that captures this item, so a click acts on the
                // item bound at that moment.
                subscribeButton.setOnClickListener(new SubscribeClickListener(this, item));
            }
        }

        /**
         * The spinner shows before toggleSubscribe, which may answer at once through onNoNetwork
         * or onNotLoggedIn before any request is sent.
         */
        void subscribe(PublisherItem item) {
            subscribeButton.showLoading();
            if (presenter == null) {
                presenter = new SubscribeRequester(this);
            }
            AnalyticsEvents.sendSubscribeClicked(item);
            presenter.toggleSubscribe(item, sourceName);
        }

        /**
         * item.subscribers is both the plural quantity and, once formatted by NumberFormatter, the
         * number shown.
         */
        private void refreshCount() {
            String formatNum = NumberFormatter.formatNumber(item.subscribers);
            String followCountString = context.getResources().getQuantityString(
                    R.plurals.followers_count, item.subscribers, formatNum);
            FeedTextUtils.setTextOrHide(countView, followCountString);
        }
    }
}
