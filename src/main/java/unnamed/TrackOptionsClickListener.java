/*
 * Handles clicks on the audio, video and subtitle tabs of a track options panel by opening a
 * dialog listing the tracks of the matching renderer. Each such click first dismisses every dialog
 * held here. It then fills the shared TrackSelectionView with the renderer index, track groups,
 * per-group adaptive flags, disabled flag and override read from the DefaultTrackSelector. Finally
 * it builds a TrackDialog from that view and shows it. The tab fields are public and must be
 * assigned by the caller before clicks arrive.
 */
package unnamed;

import android.content.Context;

import com.google.android.exoplayer2.C;
import android.view.View;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.ExoCheckLayout;

public final class TrackOptionsClickListener implements View.OnClickListener {
    public Context context;
    public TrackSelectionView trackSelector;
    /**
     * Compared by identity with the clicked view; while a tab is null its branch never matches.
     */
    public ExoCheckLayout tabOther;
    public ExoCheckLayout tabQuality;
    public ExoCheckLayout tabSubtitle;
    public ExoCheckLayout tabAudio;
    public ExoCheckLayout tabVideo;
    /**
     * Kept so dismissAll can close them. The audio tab's dialog is stored in videoDialog, the
     * video tab's in subtitleDialog and the subtitle tab's in qualityDialog.
     */
    public BaseDialog videoDialog;
    public BaseDialog audioDialog;
    public BaseDialog subtitleDialog;
    public BaseDialog qualityDialog;
    public TrackOptionsClickListener(final Context context,
                                     final TrackSelectionView.SelectionListener selectionListener,
                                     final SimpleExoPlayer playbackInfo,
                                     final DefaultTrackSelector defaultTrackSelector,
                                     final ExoTrackSelection.Factory trackSelectionFactory) {
        this.context = context;
        // The shared view is built once here and reused by every tab.
        this.trackSelector = new TrackSelectionView(defaultTrackSelector, trackSelectionFactory, playbackInfo, selectionListener);
    }

    /**
     * The null checks let this run before any dialog exists; dismissed dialogs stay referenced
     * until the next tab click replaces them.
     */
    public final void dismissAll() {
        if (this.audioDialog != null) {
            this.audioDialog.dismiss();
        } if (this.videoDialog != null) {
            this.videoDialog.dismiss();
        } if (this.subtitleDialog != null) {
            this.subtitleDialog.dismiss();
        } if (this.qualityDialog != null) {
            this.qualityDialog.dismiss();
        }
    }
    @Override
    public final void onClick(final View view) {
        final TrackSelectionView trackSelector = this.trackSelector;
        // Stays null unless a renderer of the tab's type is found. A failed lookup then stores
        // null in the dialog field and shows nothing, after the old dialogs were already
        // dismissed.
        TrackDialog trackDialog = null;
        if (view == this.tabAudio) {
            this.dismissAll();
            // Null from getCurrentMappedTrackInfo means the selector has no mapped tracks yet, and
            // then no dialog is built.
            final MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.trackSelector.getCurrentMappedTrackInfo();
            trackSelector.context = this.context;
            if (trackInfo != null) {
                trackSelector.mappedTrackInfo = trackInfo;
                trackSelector.rendererIndex = trackSelector.findRendererIndex(trackInfo, C.TRACK_TYPE_AUDIO);
                // A renderer index of -1 is treated as no renderer of that type.
                if (trackSelector.rendererIndex != -1) {
                    trackSelector.trackGroups = trackSelector.mappedTrackInfo.getTrackGroups(trackSelector.rendererIndex);
                    trackSelector.groupEnabled = new boolean[trackSelector.trackGroups.length];
                    for (int i = 0; i < trackSelector.trackGroups.length; i++) {
                        // Stays false for every group when no selection factory was given.
                        // Otherwise a group also needs a non-zero adaptive support and more than one
                        // track.
                        trackSelector.groupEnabled[i] = trackSelector.trackSelectionFactory != null
                                && trackSelector.mappedTrackInfo.getAdaptiveSupport(trackSelector.rendererIndex, i, false) != 0
                                && trackSelector.trackGroups.get(i).length > 1;
                    }
                    // Read from the selector's current parameters at click time, so changes made
                    // since the last click are reflected.
                    trackSelector.isDisabled = trackSelector.trackSelector.getParameters().getRendererDisabled(trackSelector.rendererIndex);
                    // A null result from getSelectionOverride means no override is set for these
                    // groups.
                    trackSelector.override = trackSelector.trackSelector.getParameters().getSelectionOverride(trackSelector.rendererIndex, trackSelector.trackGroups);
                    // A new dialog is built on every click, replacing the view's previous one.
                    trackSelector.dialog = new TrackDialog(this.context);
                    trackSelector.dialog.setContentView(trackSelector.createView(this.context));
                    trackDialog = trackSelector.dialog;
                }
            }
            this.videoDialog = trackDialog;
            if (this.videoDialog != null) {
                this.videoDialog.show();
            }
        }
        else if (view == this.tabQuality || view == this.tabOther) { // quality, other
            // nothing to show for these tabs
        }
        else if (view == this.tabVideo) { // TAB: VIDEO
            // The previous track dialog closes before the new one opens.
            this.dismissAll();
            final MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.trackSelector.getCurrentMappedTrackInfo();
            if (trackInfo != null) {
                trackSelector.mappedTrackInfo = trackInfo;
                // Same steps as the branch above, for the video renderer.
                trackSelector.rendererIndex = trackSelector.findRendererIndex(trackInfo, C.TRACK_TYPE_VIDEO);
                if (trackSelector.rendererIndex != -1) {
                    trackSelector.trackGroups = trackSelector.mappedTrackInfo.getTrackGroups(trackSelector.rendererIndex);
                    trackSelector.groupEnabled = new boolean[trackSelector.trackGroups.length];
                    for (int i = 0; i < trackSelector.trackGroups.length; i++) {
                        // Example: a group of three video tracks with non-zero adaptive support
                        // and a factory set is enabled, while a single-track group is not.
                        trackSelector.groupEnabled[i] = trackSelector.trackSelectionFactory != null
                                && trackSelector.mappedTrackInfo.getAdaptiveSupport(trackSelector.rendererIndex, i, false) != 0
                                && trackSelector.trackGroups.get(i).length > 1;
                    }
                    trackSelector.isDisabled = trackSelector.trackSelector.getParameters().getRendererDisabled(trackSelector.rendererIndex);
                    trackSelector.override = trackSelector.trackSelector.getParameters().getSelectionOverride(trackSelector.rendererIndex, trackSelector.trackGroups);
                    trackSelector.dialog = new TrackDialog(this.context);
                    trackSelector.dialog.setContentView(trackSelector.createView(this.context));
                    trackDialog = trackSelector.dialog;
                }
            }
            this.subtitleDialog = trackDialog;
            if (this.subtitleDialog != null) {
                this.subtitleDialog.show();
            }
        }
        else if (view == this.tabSubtitle) { // TAB: SUBTITLE
            this.dismissAll();
            final MappingTrackSelector.MappedTrackInfo trackInfo = trackSelector.trackSelector.getCurrentMappedTrackInfo();
            if (trackInfo != null) {
                trackSelector.mappedTrackInfo = trackInfo;
                // C.TRACK_TYPE_TEXT selects the renderer carrying subtitles.
                trackSelector.rendererIndex = trackSelector.findRendererIndex(trackInfo, C.TRACK_TYPE_TEXT);
                if (trackSelector.rendererIndex != -1) {
                    trackSelector.trackGroups = trackSelector.mappedTrackInfo.getTrackGroups(trackSelector.rendererIndex);
                    trackSelector.groupEnabled = new boolean[trackSelector.trackGroups.length];
                    for (int i = 0; i < trackSelector.trackGroups.length; i++) {
                        trackSelector.groupEnabled[i] = trackSelector.trackSelectionFactory != null
                                && trackSelector.mappedTrackInfo.getAdaptiveSupport(trackSelector.rendererIndex, i, false) != 0
                                && trackSelector.trackGroups.get(i).length > 1;
                    }
                    trackSelector.isDisabled = trackSelector.trackSelector.getParameters().getRendererDisabled(trackSelector.rendererIndex);
                    trackSelector.override = trackSelector.trackSelector.getParameters().getSelectionOverride(trackSelector.rendererIndex, trackSelector.trackGroups);
                    trackSelector.dialog = new TrackDialog(this.context);
                    trackSelector.dialog.setContentView(trackSelector.createView(this.context));
                    trackDialog = trackSelector.dialog;
                }
            }
            this.qualityDialog = trackDialog;
            if (this.qualityDialog != null) {
                this.qualityDialog.show();
            }
        }
        else {
            // Any other view, including one clicked while its tab field is still null, only closes
            // the open dialogs.
            this.dismissAll();
        }
    }
}
