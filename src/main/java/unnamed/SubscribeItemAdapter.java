/*
 * Binds PublisherItem rows and drives their subscribe toggling. bindViewHolder reports each viewed
 * row to the listener as a plain OnlineResource, binds the holder and sets a row click handler. A
 * tap on the subscribe button goes through SubscribeItemClickListener to subscribe, and the
 * SubscribeRequester reports back through the Listener callbacks, which update the item, the
 * button and the count. release cancels any pending request.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.view.SubscribeButton;

/**
 * Binds PublisherItem rows with a poster, title, subscriber count and subscribe button.
 */
public final class SubscribeItemAdapter extends ItemBinder {

    /**
     * May be null, in which case neither view reports nor row clicks happen.
     */
    SubscribeItemListener listener;
    String fromName;
    /**
     * With this set, subscribe results update the button and count as well as the item's state.
     */
    boolean showSubscribe = true;

    /**
     * Placeholder image options used for every poster load in the holders.
     */
    protected DisplayImageOptions imageOptions = ImageOptions.placeholderImageOptions();

    public SubscribeItemAdapter(SubscribeItemListener listener, String fromName) {
        this.fromName = fromName;
        this.listener = listener;
    }

    public interface SubscribeItemListener {

        void onResourceViewed(OnlineResource resource, int position);

        void onSubscribeItemClick(PublisherItem info, int position);

    }

    @Override
    protected final RecyclerView.ViewHolder createViewHolder(LayoutInflater inflater,
                                                             ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_subscribe, parent, false);
        return new SubscribeItemHolder(view);
    }

    final class SubscribeItemHolder extends RecyclerView.ViewHolder
            implements SubscribeRequester.Listener, Recyclable {
        private Context context;
        /**
         * Created lazily on the first subscribe and reused for later taps; release cancels it and
         * drops it.
         */
        private SubscribeRequester subscriber;
        private PublisherItem item;
        protected final ImageView poster;
        protected final TextView titleView;
        protected final TextView countView;
        protected final SubscribeButton subscribeButton;

        public SubscribeItemHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            poster = itemView.findViewById(R.id.poster);
            titleView = itemView.findViewById(R.id.title);
            countView = itemView.findViewById(R.id.count);
            subscribeButton = itemView.findViewById(R.id.subscribe);
        }

        @Override
        public final void onNoNetwork() {
        }

        @Override
        public final void onNotLoggedIn() {
            subscribeButton.hideLoading();
            Toast.makeText(itemView.getContext(), R.string.sub_msg_need_login,
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public final void onRequestFailed(boolean notSubscribed) {
            subscribeButton.hideLoading();
            // The flag picks the message: true shows the unsubscribe failure text, and false shows
            // the subscribe failure text.
            Toast.makeText(itemView.getContext(),
                    notSubscribed ? R.string.sub_msg_unsubscribe_fail
                            : R.string.sub_msg_subscribe_fail,
                    Toast.LENGTH_SHORT)
                    .show();
        }

        @Override
        public final void onRequestSucceeded(boolean subscribed) {
            // The item's subscribed state is updated even when showSubscribe is false and the
            // views are left unchanged.
            item.setSubscribed(subscribed);
            if (showSubscribe) {
                subscribeButton.setSubscribeState(subscribed);
                subscribeButton.hideLoading();
                if (subscribed) {
                    // The count is changed locally by one in the direction of the new state, then
                    // reformatted into the count text.
                    item.subscribers++;
                } else {
                    item.subscribers--;
                }
                updateCountText();
            }

            // The analytics event and the DataEvent are sent after every success, whatever the
            // value of showSubscribe.
            AnalyticsEvents.sendSubscribeSubmitted(item);
            new DataEvent(item).post();
        }

        public final void bindItem(final PublisherItem info) {
            this.item = info;
            // A null item ends binding early, leaving the views from any earlier binding; the item
            // field is still set to null.
            if (item == null) {
                return;
            }
            titleView.setText(item.name);
            updateCountText();
            PosterLoader.loadImageSized(context, poster, item.icon,
                    R.dimen.item_subscribe_icon_width, R.dimen.item_subscribe_icon_height,
                    imageOptions);

            // 0: state not known yet, 2: subscribed
            if (item.subscribeState == 0) {
                // An unknown state shows the button as subscribed and in its loading state.
                subscribeButton.setSubscribeState(true);
                subscribeButton.showLoading();
            } else {
                subscribeButton.hideLoading();
                // Any known state other than 2 is shown as not subscribed.
                subscribeButton.setSubscribeState(item.subscribeState == 2);
            }

            // A new click listener is set on each bind, so a tap always toggles the item that is
            // currently bound.
            subscribeButton.setOnClickListener(new SubscribeItemClickListener(this, item));
        }

        final void subscribe(PublisherItem item) {
            // Loading is shown before the request starts. onNotLoggedIn and onRequestFailed hide
            // it again, and onRequestSucceeded hides it only when showSubscribe is set.
            subscribeButton.showLoading();
            if (subscriber == null) {
                subscriber = new SubscribeRequester(this);
            }
            AnalyticsEvents.sendSubscribeClicked(item);
            subscriber.toggleSubscribe(item, fromName);
        }

        @Override
        public final void release() {
            if (subscriber != null) {
                subscriber.cancel();
                subscriber = null;
            }
        }

        private void updateCountText() {
            // The plural form is chosen by the raw count, while the text shows the shortened
            // number that NumberFormatter returns.
            String shortNum = NumberFormatter.formatNumber(item.subscribers);
            String subText = context.getResources().getQuantityString(
                    R.plurals.subscriber_count, item.subscribers, shortNum);
            FeedTextUtils.setTextOrHide(countView, subText);
        }
    }

    @Override
    protected final void bindViewHolder(RecyclerView.ViewHolder vh, final Object item) {
        final SubscribeItemHolder holder = (SubscribeItemHolder) vh;
        final PublisherItem subscribeItem = (PublisherItem) item;
        if (listener != null) {
            // The viewed resource is a new OnlineResource that carries only a name, type and id;
            // concatenating with an empty string turns a null name into the text "null".
            OnlineResource res = new OnlineResource();
            res.setName(subscribeItem.name + "");
            res.setType(subscribeItem.resourceType);
            res.setId(subscribeItem.resourceId);
            listener.onResourceViewed(res, holder.getAdapterPosition());
        }
        final int position = holder.getAdapterPosition();
        holder.bindItem(subscribeItem);
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the row is tapped, so it follows the row if items
                    // move.
                    listener.onSubscribeItemClick(subscribeItem,
                            holder.getAdapterPosition());
                }
            });
        }
    }
}
