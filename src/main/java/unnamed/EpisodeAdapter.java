/*
 * Binds TV show rows for a RecyclerView: each EpisodeHolder shows a thumbnail, title, season line
 * and size view, plus a selection mark in selection mode. Binding moves three title guidelines
 * between expanded and collapsed positions, loads the thumbnail with options shared by all rows,
 * fills the size view's count and size texts, and sets a click listener that reports the show's
 * resource id. A separate static EpisodeViewHolder, used with a SeasonItemBinder, shows one
 * episode with a download icon set through its static helpers.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.view.EpisodesSizeView;

import java.util.ArrayList;
import java.util.List;

public final class EpisodeAdapter extends BaseItemBinder {
    /**
     * Image options built once in the constructor, with the same settings as DownloadAdapter's.
     */
    final ImageOptionsHolder imageOptions;
    /**
     * May be null; EpisodeClickListener checks it before calling.
     */
    EpisodeSelectionListener listener;

    /**
     * Holds one show row's views; the bind edits the guidelines' layout params in place.
     */
    public final class EpisodeHolder extends RecyclerView.ViewHolder {
        // Enclosing adapter, read by the click listener
        final EpisodeAdapter adapter = EpisodeAdapter.this;
        final TextView infoView;
        final Guideline middleGuide;
        final Guideline bottomGuide;
        private final ImageView overlayView;
        /**
         * The view with id poster holds the selection mark; thumbnailView holds the show image.
         */
        final ImageView posterView;
        View rootView;
        Context context;
        /**
         * Custom view whose countText, sizeText and divider the bind sets directly.
         */
        final EpisodesSizeView sizeView;
        final ImageView thumbnailView;
        final TextView titleView;
        final Guideline topGuide;

        public EpisodeHolder(View view) {
            super(view);
            this.rootView = view;
            this.context = view.getContext();
            this.posterView = view.findViewById(R.id.poster);
            this.thumbnailView = view.findViewById(R.id.thumbnail);
            this.titleView = view.findViewById(R.id.title);
            this.sizeView = view.findViewById(R.id.episode_item_size);
            this.infoView = view.findViewById(R.id.season_episodes);
            this.topGuide = view.findViewById(R.id.titleTopGuide);
            this.middleGuide = view.findViewById(R.id.titleTopMiddleGuide);
            this.bottomGuide = view.findViewById(R.id.titleBottomGuide);
            this.overlayView = view.findViewById(R.id.overlay);
        }
    }

    /**
     * Receives the clicked item, its bind-time position and the show's resource id.
     */
    public interface EpisodeSelectionListener {
        void onEpisodeSelected(final EpisodeItem episodeItem, int i, String id);
    }

    @Override
    protected final RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return new EpisodeHolder(layoutInflater.inflate(R.layout.item_episode, viewGroup, false));
    }

    @Override
    protected final void onBindViewHolder(RecyclerView.ViewHolder holder, Object data) {
        EpisodeHolder episodeHolder = (EpisodeHolder) holder;
        EpisodeItem item = (EpisodeItem) data;
        // Bind-time position, kept by the click listener.
        int position = episodeHolder.getAdapterPosition();
        // Null items, or items without a show task, leave the recycled row as it was.
        if (item != null && item.episode != null) {
            // Each bind sets all three guidelines for either state, so a recycled row never keeps
            // the other state's layout.
            ConstraintLayout.LayoutParams topLayout = (ConstraintLayout.LayoutParams) episodeHolder.topGuide.getLayoutParams();
            ConstraintLayout.LayoutParams middleLayout = (ConstraintLayout.LayoutParams) episodeHolder.middleGuide.getLayoutParams();
            ConstraintLayout.LayoutParams bottomLayout = (ConstraintLayout.LayoutParams) episodeHolder.bottomGuide.getLayoutParams();
            // Expanded rows set guidePercent on the three title guidelines to 0.15, 0.56 and 0.95
            // and show a selection mark. Collapsed rows use 0.0, 0.44 and 0.91 and hide the mark.
            if (item.isExpanded()) {
                topLayout.guidePercent = 0.15f;
                middleLayout.guidePercent = 0.56f;
                bottomLayout.guidePercent = 0.95f;
                episodeHolder.posterView.setVisibility(View.VISIBLE);
                episodeHolder.posterView.setImageResource(item.isSelected() ? R.drawable.ic_season_select_done : R.drawable.ic_season_select_hollow);
            } else {
                topLayout.guidePercent = 0.0f;
                middleLayout.guidePercent = 0.44f;
                bottomLayout.guidePercent = 0.91f;
                episodeHolder.posterView.setVisibility(View.GONE);
            }
            DownloadManager.TvShowTask task = item.episode;
            Context context = episodeHolder.context;
            ImageView imageView = episodeHolder.thumbnailView;
            String posterUrl = task.poster;
            int widthRes = R.dimen.download_thumb_width;
            int heightRes = R.dimen.download_thumb_height;
            ImageOptionsHolder options = episodeHolder.adapter.imageOptions;
            // Sized load into the thumbnail using the download_thumb dimensions, as in
            // DownloadAdapter.
            PosterLoader.loadImageSized(context, imageView, posterUrl, widthRes, heightRes, options.options);
            episodeHolder.titleView.setText(task.resource.getName());
            EpisodesSizeView sizeView = episodeHolder.sizeView;
            List<String> seasonText = new ArrayList<>();
            List<String> episodeText = new ArrayList<>();
            seasonText.add(task.downloadedSeasons + task.totalSeasons + task.totalEpisodes + task.downloadedEpisodes + sizeView.context.getResources().getString(R.string.seasons));
            // The size text is pendingCount passed through the byte formatter.
            episodeText.add(NumberFormatter.formatBytes(sizeView.context, task.pendingCount, null));
            int isListValid = CollectionUtils.isEmpty(seasonText) ? 0 : 1;
            int isSubListValid = CollectionUtils.isEmpty(episodeText) ? 0 : 1;
            // Each text shows only when its list has an entry; otherwise that TextView is gone.
            if (isListValid != 0) {
                sizeView.countText.setText(seasonText.get(0));
                sizeView.countText.setVisibility(View.VISIBLE);
            } else {
                sizeView.countText.setVisibility(View.GONE);
            }
            if (isSubListValid != 0) {
                sizeView.sizeText.setText(episodeText.get(0));
                sizeView.sizeText.setVisibility(View.VISIBLE);
            } else {
                sizeView.sizeText.setVisibility(View.GONE);
            }
            // 8 and 0 are View.GONE and View.VISIBLE: the divider shows only when both texts show,
            // and the whole size view hides only when neither does.
            sizeView.divider.setVisibility((isListValid == 0 || isSubListValid == 0) ? 8 : 0);
            sizeView.setVisibility((isListValid == 0 && isSubListValid == 0) ? 8 : 0);
            // Joins the season word, downloadedSeasons, the of word and totalSeasons with spaces;
            // for example 2 and 5 give the season word, 2, the of word, 5.
            episodeHolder.infoView.setText(episodeHolder.context.getResources().getString(R.string.season) + " " + task.downloadedSeasons + " " + episodeHolder.context.getResources().getString(R.string.of) + " " + task.totalSeasons);
            // Each bind sets a new listener, replacing the one for the row's previous item.
            episodeHolder.rootView.setOnClickListener(new EpisodeClickListener(episodeHolder, item, position, task));
        }
    }

    /**
     * Same image settings as DownloadAdapter: caching on, one placeholder for all cases, RGB_565,
     * and reset before loading.
     */
    public EpisodeAdapter(EpisodeSelectionListener episodeSelectionListener) {
        ImageOptionsHolder.ImageOptionsBuilder imageOptionsBuilder = new ImageOptionsHolder.ImageOptionsBuilder();
        imageOptionsBuilder.cacheInMemory = true;
        imageOptionsBuilder.cacheOnDisk = true;
        imageOptionsBuilder.loadingResId = R.drawable.ic_placeholder_thumbnail;
        imageOptionsBuilder.emptyUriResId = R.drawable.ic_placeholder_thumbnail;
        imageOptionsBuilder.failResId = R.drawable.ic_placeholder_thumbnail;
        ImageOptionsHolder.ImageOptionsBuilder bitmapConfig = imageOptionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        bitmapConfig.resetViewBeforeLoading = true;
        this.imageOptions = bitmapConfig.build();
        this.listener = episodeSelectionListener;
    }

    /**
     * An episode row of a show page: its download icon follows the episode's download record.
     */
    public static final class EpisodeViewHolder extends RecyclerView.ViewHolder {
        final SeasonItemBinder adapter;
        final ImageView iconView;
        final TextView titleView;
        /**
         * Episode task bound to the row; the constructor does not set it.
         */
        DownloadManager.TvShowEpisodeTask task;
        /**
         * Callback created once per holder, built around this holder.
         */
        final EpisodeViewHolderCallback watcher;

        EpisodeViewHolder(SeasonItemBinder adapter, View view) {
            super(view);
            this.adapter = adapter;
            this.iconView = view.findViewById(R.id.download_icon);
            this.titleView = view.findViewById(R.id.title);
            this.watcher = new EpisodeViewHolderCallback(this);
        }

        /**
         * Sets the icon and stores the task state in the icon's tag, so code holding the view can
         * read the state it was drawn for.
         */
        static void updateStatusIcon(EpisodeViewHolder holder, DownloadManager.TvShowEpisodeTask task, int icon) {
            holder.iconView.setImageResource(icon);
            holder.iconView.setTag(task.state);
        }

        /**
         * Both helpers pass a fixed drawable, while the tag still records the task's own state.
         */
        static void showFinished(EpisodeViewHolder holder, DownloadManager.TvShowEpisodeTask task) {
            updateStatusIcon(holder, task, R.drawable.download_downloaded_hot);
        }

        static void showFailure(EpisodeViewHolder holder, DownloadManager.TvShowEpisodeTask task) {
            updateStatusIcon(holder, task, R.drawable.ic_download_error);
        }
    }
}
