/*
 * Shows a preview box with a thumbnail and a time above the time bar while the user scrubs.
 * onScrubStart records the touched bar's width and left edge; onScrubMove uses them with the
 * playback duration to place the box and asks RegionImageLoader for the tile at the scrub
 * position; onScrubStop hides the box. Thumbnails and the box appear only when the tile sheet
 * description was parsed into a loader.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ui.CustomTimeBar;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.util.Util;
import com.torvonex.videoplayer.ad.online.model.bean.next.SeekThumbImage;

import java.util.Formatter;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

public final class SeekPreviewController implements TimeBar.OnScrubListener {
    private boolean isDefaultBar = false;
    private StringBuilder builder;
    private Formatter formatter;
    private final View previewView;
    private final ImageView previewImage;
    RegionImageLoader loader;
    private int imageWidth;
    private final TextView previewTime;
    private int barLeft;
    private int barWidth;
    private final PlaybackState playbackState;
    private final View containerView;
    private DisplayMetrics metrics;

    public SeekPreviewController(Activity activity, PlaybackState playbackState, SeekThumbImage seekThumbImage) {
        this.playbackState = playbackState;
        // Every field is parsed as an integer, and any exception leaves loader null. total is
        // parsed but its value is dropped, so a non-numeric total also leaves loader null.
        if (seekThumbImage != null) {
            try {
                String url = seekThumbImage.getUrl();
                Integer.parseInt(seekThumbImage.getTotal());
                int column = Integer.parseInt(seekThumbImage.getColumn());
                int row = Integer.parseInt(seekThumbImage.getRow());
                int width = Integer.parseInt(seekThumbImage.getWidth());
                int height = Integer.parseInt(seekThumbImage.getHeight());
                int offset = Integer.parseInt(seekThumbImage.getInterval());
                loader = new RegionImageLoader(activity, url, column, row, width, height, offset);
            } catch (Exception e) {
            }
        }
        previewView = activity.findViewById(R.id.preview_box);
        previewImage = activity.findViewById(R.id.preview);
        previewTime = activity.findViewById(R.id.preview_time);
        containerView = activity.findViewById(R.id.player_fragment);
        imageWidth = previewImage.getWidth();
        metrics = activity.getResources().getDisplayMetrics();
        builder = new StringBuilder();
        Locale locale = Locale.getDefault();
        formatter = new Formatter(builder, locale);
    }

    @Override
    public final void onScrubStart(TimeBar timeBar, long position) {
        // Only these two bar types are measured; any other keeps the width and left edge stored
        // last.
        if (timeBar instanceof DefaultTimeBar) {
            isDefaultBar = true;
            DefaultTimeBar defaultTimeBar = (DefaultTimeBar) timeBar;
            barWidth = defaultTimeBar.getWidth();
            barLeft = defaultTimeBar.getLeft();
        } else if (timeBar instanceof CustomTimeBar) {
            isDefaultBar = false;
            CustomTimeBar customTimeBar = (CustomTimeBar) timeBar;
            barWidth = customTimeBar.getWidth();
            barLeft = customTimeBar.getLeft();
        }
    }

    @Override
    public final void onScrubMove(TimeBar timeBar, long position) {
        previewTime.setText(Util.getStringForTime(builder, formatter, position));
        int x;
        if (playbackState != null) {
            // The thumb's x is barWidth*position/duration + barLeft, shifted left by 80 dp to
            // centre the 160 dp box. Example at density 2: width 1000, left 40 and 30000 of 120000
            // ms give 250 + 40 - 160 = 130. The box is then kept at least 20 dp from the
            // container's left edge and 20 dp from its right edge.
            x = (int) ((((long) barWidth) * position / playbackState.getDuration()) + ((long) barLeft)) - dp(80);
            int width = containerView.getWidth();
            int leftEnd = dp(20);
            int rightEnd = width - leftEnd - dp(160);
            if (x < leftEnd) {
                x = leftEnd;
            } else if (x > rightEnd) {
                x = rightEnd;
            }
            previewView.setX((float) x);
        }
        if (loader != null) {
            RegionImageLoader imageLoader = loader;
            ImageView imageView = previewImage;
            TextView textView = previewTime;
            // A load still running is cancelled with interrupt before the tile task for the new
            // position is submitted, so only the latest scrub position is fetched; an exception in
            // this path is swallowed, and then no new task is submitted.
            if (imageLoader.loadTask != null && !imageLoader.loadTask.isDone()) {
                try {
                    imageLoader.loadTask.cancel(true);
                    imageLoader.loadTask = ((ExecutorService) AsyncTask.THREAD_POOL_EXECUTOR).submit(imageLoader.new TileTask(imageView, textView, position));
                } catch (Exception ignored) {

                }
            } else {
                imageLoader.loadTask = ((ExecutorService) AsyncTask.THREAD_POOL_EXECUTOR).submit(imageLoader.new TileTask(imageView, textView, position));
            }
        }
        if (loader != null && previewView.getVisibility() == View.GONE) {
            previewView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        // Hidden whether or not the scrub was cancelled.
        previewView.setVisibility(View.GONE);
    }

    private int dp(int pixels) {
        // Scales a dp value by the display density and rounds half up, e.g. 80 at density 1.5
        // gives 120.
        return (int) ((((float) pixels) * metrics.density) + 0.5f);
    }
}
