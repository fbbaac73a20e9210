/*
 * Binds download rows for a RecyclerView: each DownloadHolder shows a task's poster, title,
 * status, progress bars and an action button whose icon follows the task state. Binding stores the
 * task and item on the holder, replaces its download listener, and posts status and progress
 * updates to the row view. The listener is registered with the download controller only while the
 * row is attached to a window. Subclasses change the row layout or holder type through
 * inflateHolder and createHolder, and the constructor builds one set of image options that every
 * row shares.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class DownloadAdapter extends BaseItemBinder {
    /**
     * Poster loading options, built once in the constructor and read by every bind through the
     * holder's adapter reference.
     */
    final ImageOptionsHolder imageOptions;
    /**
     * Receiver of row clicks; DownloadItemClickListener checks it for null, so it may be null.
     */
    ItemClickListener listener;

    /**
     * Holds one row's views and the task bound to it; updates posted through itemView run on the
     * UI thread in post order.
     */
    public class DownloadHolder extends RecyclerView.ViewHolder {
        // Enclosing adapter, read by the click listeners
        final DownloadAdapter adapter = DownloadAdapter.this;
        final ImageView actionButton;
        /**
         * Listener for the bound task; replaced on each bind, and added to or removed from
         * downloadManager as the row attaches and detaches.
         */
        DownloadController.DownloadListener downloadListener;
        final ProgressBar errorBar;
        /**
         * Task bound to the row; TaskListCallbackImpl may replace it with a newer copy from a
         * loaded list.
         */
        DownloadManager.FeedTask download;
        DownloadItem item;
        final Context context;
        /**
         * Controller from FileUtils.getInstance(), with which the row's listener is registered.
         */
        final DownloadController downloadManager;
        final ImageView posterView;
        final ProgressBar progressBar;
        final TextView statusView;
        /**
         * Selection mark shown in place of the action button while the item is expanded; it is the
         * view with id poster, while posterView is the thumbnail.
         */
        final ImageView stateIcon;
        final TextView titleView;

        /**
         * Posts a StatusUpdateTask, which reads the task's fields when it runs, not when this is
         * called.
         */
        final void updateStatusText(DownloadManager.DownloadTask entity) {
            this.itemView.post(new StatusUpdateTask(this, entity));
        }

        /**
         * showProgress 0 lets the bar show progress; any nonzero value hides both bars in
         * ProgressUpdateTask.
         */
        final void updateProgress(DownloadManager.DownloadTask status, int showProgress) {
            this.itemView.post(new ProgressUpdateTask(this, status, showProgress));
        }

        /**
         * Swaps the error bar for the normal bar; it does not set the progress value.
         */
        final void showProgressBar() {
            this.progressBar.setVisibility(View.VISIBLE);
            this.errorBar.setVisibility(View.GONE);
        }

        public DownloadHolder(View view) {
            super(view);
            this.context = view.getContext();
            this.stateIcon = view.findViewById(R.id.poster);
            this.posterView = view.findViewById(R.id.thumbnail);
            this.titleView = view.findViewById(R.id.download_title);
            this.statusView = view.findViewById(R.id.season_episodes);
            this.actionButton = view.findViewById(R.id.actionButton);
            this.progressBar = view.findViewById(R.id.progress);
            this.errorBar = view.findViewById(R.id.progress_error);
            this.downloadManager = FileUtils.getInstance();
            // Registering only while attached keeps detached rows from receiving task callbacks; a
            // listener set while detached is added here on the next attach.
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (downloadListener != null) {
                        downloadManager.addListener(downloadListener);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (downloadListener != null) {
                        downloadManager.removeListener(downloadListener);
                    }
                }
            });
        }

        /**
         * Base rows show no label; the LabelAdapter and CaptionAdapter holders override this to
         * show a caption.
         */
        public void setLabel(String label) {
        }

        /**
         * Posts the change, so callers off the UI thread can use it.
         */
        void setActionIcon(int icon) {
            this.itemView.post(new ActionIconTask(this, icon));
        }
    }

    public interface ItemClickListener {
        void onItemClick(DownloadItem downloadItem, int i);
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        DownloadHolder downloadHolder = (DownloadHolder) holder;
        DownloadItem item = (DownloadItem) data;
        // The position is read at bind time and kept by the click listener, so a click reports the
        // position from the last bind.
        int position = downloadHolder.getAdapterPosition();
        // A null item, or one without a task, leaves the recycled row showing its previous
        // content.
        if (item != null && item.download != null) {
            // Expanded items are in selection mode: the state icon shows a filled or hollow mark
            // by isSelected, and the action button is hidden and disabled.
            if (item.isExpanded()) {
                downloadHolder.stateIcon.setVisibility(View.VISIBLE);
                downloadHolder.stateIcon.setImageResource(item.isSelected() ? R.drawable.ic_season_select_done : R.drawable.ic_season_select_hollow);
                downloadHolder.actionButton.setEnabled(false);
                downloadHolder.actionButton.setVisibility(View.GONE);
            } else {
                downloadHolder.stateIcon.setVisibility(View.GONE);
                downloadHolder.actionButton.setEnabled(true);
                downloadHolder.actionButton.setVisibility(View.VISIBLE);
            }
            downloadHolder.download = item.download;
            downloadHolder.item = item;
            downloadHolder.itemView.setTag(downloadHolder.download.resource.getId());
            // The old listener is removed first, so a recycled holder stops receiving events for
            // its previous task.
            if (downloadHolder.downloadListener != null) {
                downloadHolder.downloadManager.removeListener(downloadHolder.downloadListener);
            }
            downloadHolder.downloadListener = new DownloadHolderListener(downloadHolder);
            // A non-null window token means the row is attached now, so the attach callback will
            // not fire to register it; detached rows wait for that callback.
            if (downloadHolder.itemView.getWindowToken() != null) {
                downloadHolder.downloadManager.addListener(downloadHolder.downloadListener);
            }
            Context context = downloadHolder.context;
            ImageView imageView = downloadHolder.posterView;
            String posterUrl = downloadHolder.download.poster;
            int widthRes = R.dimen.download_thumb_width;
            int heightRes = R.dimen.download_thumb_height;
            ImageOptionsHolder options = downloadHolder.adapter.imageOptions;
            // Loads the poster sized to the download_thumb dimensions with the shared options.
            PosterLoader.loadImageSized(context, imageView, posterUrl, widthRes, heightRes, options.options);
            downloadHolder.titleView.setText(downloadHolder.download.resource.getName());
            downloadHolder.updateStatusText(downloadHolder.download);
            // Mode 0 lets the bar show the percentage unless the task has finished or failed.
            downloadHolder.updateProgress(downloadHolder.download, 0);
            downloadHolder.itemView.setOnClickListener(new DownloadItemClickListener(downloadHolder, item, position));
            // Started or queuing shows pause, stopped shows play, finished shows done, error shows
            // the error icon; any other state leaves the current drawable.
            if (downloadHolder.download.state == DownloadManager.DownloadState.STATE_STARTED || downloadHolder.download.state == DownloadManager.DownloadState.STATE_QUEUING) {
                downloadHolder.actionButton.setImageDrawable(downloadHolder.context.getResources().getDrawable(R.drawable.ic_download_pause));
            } else if (downloadHolder.download.state == DownloadManager.DownloadState.STATE_STOPPED) {
                downloadHolder.actionButton.setImageDrawable(downloadHolder.context.getResources().getDrawable(R.drawable.ic_download_play));
            } else if (downloadHolder.download.state == DownloadManager.DownloadState.STATE_FINISHED) {
                downloadHolder.actionButton.setImageDrawable(downloadHolder.context.getResources().getDrawable(R.drawable.ic_download_done));
            } else if (downloadHolder.download.state == DownloadManager.DownloadState.STATE_ERROR) {
                downloadHolder.actionButton.setImageDrawable(downloadHolder.context.getResources().getDrawable(R.drawable.ic_download_error));
            }
            // Only holders that override setLabel show this text; the base holder ignores it.
            downloadHolder.setLabel("7 min");
            downloadHolder.actionButton.setOnClickListener(new DownloadActionClickListener(downloadHolder));
        }
    }

    /**
     * Image settings: memory and disk caching on, one placeholder for loading, empty URI and
     * failure, RGB_565 bitmaps, and the view reset before each load.
     */
    public DownloadAdapter(ItemClickListener listener) {
        ImageOptionsHolder.ImageOptionsBuilder imageOptionsBuilder = new ImageOptionsHolder.ImageOptionsBuilder();
        imageOptionsBuilder.cacheInMemory = true;
        imageOptionsBuilder.cacheOnDisk = true;
        imageOptionsBuilder.loadingResId = R.drawable.ic_placeholder_thumbnail;
        imageOptionsBuilder.emptyUriResId = R.drawable.ic_placeholder_thumbnail;
        imageOptionsBuilder.failResId = R.drawable.ic_placeholder_thumbnail;
        ImageOptionsHolder.ImageOptionsBuilder bitmapConfig = imageOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        bitmapConfig.resetViewBeforeLoading = true;
        this.imageOptions = bitmapConfig.build();
        this.listener = listener;
    }

    /**
     * Delegates to inflateHolder, so subclasses change inflation in one place.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return inflateHolder(layoutInflater, viewGroup);
    }

    /**
     * The cast holds only while createHolder returns a DownloadHolder, which every subclass here
     * does.
     */
    protected DownloadHolder inflateHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return (DownloadHolder) createHolder(layoutInflater.inflate(R.layout.item_download, viewGroup, false));
    }

    /**
     * Subclasses override this to supply a holder with extra views; the view comes from
     * inflateHolder.
     */
    protected RecyclerView.ViewHolder createHolder(View view) {
        return new DownloadHolder(view);
    }
}
