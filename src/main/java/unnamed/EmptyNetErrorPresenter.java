/*
 * Binds one status row of a RecyclerView list to an EmptyOrNetErrorInfo item, showing an
 * empty-feed message, a network-failure message or a loading placeholder. Each inflated row is
 * wrapped in an EmptyViewHolder. Binding picks the icon, title and retry handler for the item's
 * state. The retry handlers switch the row to loading before calling back through the
 * ActionListener given to the constructor.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.EmptyOrNetErrorInfo;

public class EmptyNetErrorPresenter extends BaseItemBinder {

    /**
     * Callbacks for the action button: onEmptyAction for the empty state and onNetErrorAction for
     * the network-error state.
     */
    public interface ActionListener {
        void onEmptyAction();
        void onNetErrorAction();
    }

    /**
     * Looks up the row's views once per inflated layout, and is handed to the retry listeners so
     * they can reach the presenter and switch the row to loading.
     */
    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        // Owning presenter, reached by the retry click listeners.
        final EmptyNetErrorPresenter presenter = EmptyNetErrorPresenter.this;
        final Context context;
        final ImageView icon;
        final TextView titleText;
        final TextView actionButton;
        /**
         * A ViewStub inflates its layout the first time it is made visible, so showLoading
         * triggers that inflation on first use.
         */
        ViewStub loadingStub;

        public EmptyViewHolder(View view) {
            super(view);
            context = view.getContext();
            icon = view.findViewById(R.id.error_image);
            titleText = view.findViewById(R.id.error_title);
            actionButton = view.findViewById(R.id.error_action_btn);
            loadingStub = view.findViewById(R.id.loading_stub);
        }

        /**
         * Counterpart to the visibility reset in onBindViewHolder: only the loading area stays
         * visible.
         */
        final void showLoading() {
            loadingStub.setVisibility(View.VISIBLE);
            icon.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * May be null, in which case both retry listeners ignore clicks and the row does not switch to
     * loading.
     */
    ActionListener listener;

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        EmptyViewHolder vh = (EmptyViewHolder) holder;
        EmptyOrNetErrorInfo ei = (EmptyOrNetErrorInfo) item;
        // A null item leaves the row showing whatever it last displayed.
        if (ei == null)
            return;
        // A recycled holder may still be in the loading layout from an earlier bind or a retry
        // click, so every view's visibility is reset first.
        vh.loadingStub.setVisibility(View.GONE);
        vh.icon.setVisibility(View.VISIBLE);
        vh.titleText.setVisibility(View.VISIBLE);
        vh.actionButton.setVisibility(View.VISIBLE);
        // The checks run in order, so an item that is both empty and a network error shows the
        // empty message. If no state matches, the row keeps the icon, text and listener from its
        // previous bind.
        if (ei.isEmpty()) {
          vh.icon.setImageDrawable(vh.context.getResources().getDrawable(R.drawable.ic_feed_no_any_video));
          vh.titleText.setText(R.string.no_any_video_title);
          // A new listener is set on each bind, replacing the old one, so a recycled row fires the
          // callback for its current state.
          vh.actionButton.setOnClickListener(new EmptyRetryClickListener(vh));
        }
        else if (ei.isNetError()) {
            vh.icon.setImageDrawable(vh.context.getResources().getDrawable(R.drawable.ic_feed_no_network));
            vh.titleText.setText(R.string.err_network_fail);
            vh.actionButton.setOnClickListener(new NetErrorRetryClickListener(vh));
        }
        else if (ei.isLoading()) {
            vh.showLoading();
        }
    }


    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return createEmptyViewHolder(inflater, parent);
    }

    public EmptyNetErrorPresenter(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Inflates the layout without attaching it to the parent, then lets subclasses adjust the view
     * before it is wrapped.
     */
    protected EmptyViewHolder createEmptyViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.empty_net_error_layout, parent, false);
        onViewHolderCreated(view, parent);
        return new EmptyViewHolder(view);
    }

    /**
     * Empty by default; subclasses override it to tweak each newly inflated row.
     */
    protected void onViewHolderCreated(View view, ViewGroup parent) {
    }

}
