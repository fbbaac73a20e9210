/*
 * Builds a track picker for one ExoPlayer renderer and applies the user's choice to a
 * DefaultTrackSelector. The get...TrackName methods find the first renderer of their type and load
 * trackGroups, groupEnabled, isDisabled and override into shared fields, then return the name of
 * the overridden track. createView relies on those fields: it builds a "none" row plus one
 * ExoCheckLayout per distinct track name, sorted by height. onClick edits override and writes the
 * disabled flag and override into the selector parameters. It then dismisses the dialog and
 * reports the new name through SelectionListener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.util.ExoCheckLayout;
import com.torvonex.videoplayer.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the track selection list and reports the selected track names.
 */

public final class TrackSelectionView implements View.OnClickListener {

    /**
     * A track view with its sort order
     */
    static final class ViewEntry implements Comparable {
        public View view;
        public int order;

        /**
         * Sorts by ascending order value. Collections.sort is stable, so entries with equal values
         * keep the order in which they were added.
         */
        @Override
        public final int compareTo(Object other) {
            ViewEntry entry = (ViewEntry) other;
            int result = this.order > entry.order ? 1 : (this.order < entry.order ? -1 : 0);
            return result;
        }

        public static ViewEntry create(int order, View view) {
            return new ViewEntry(order, view);
        }

        private ViewEntry(int order, View view) {
            super();
            this.order = order;
            this.view = view;
        }
    }

    public interface SelectionListener {
        void onTrackSelected(String name);
    }

    /**
     * Index of the renderer this view edits; it becomes -1 when a name getter finds no renderer of
     * its type.
     */
    int rendererIndex;
    /**
     * The player, used here only to look up the type of a renderer index.
     */
    private SimpleExoPlayer selectorParameters;
    final DefaultTrackSelector trackSelector;
    final ExoTrackSelection.Factory trackSelectionFactory;
    private final SelectionListener listener;
    /**
     * One flag per track group, parallel to trackGroups. When true, a click in the group that
     * already holds the override goes through onClick's first branch.
     */
    boolean[] groupEnabled;
    /**
     * Mirror of the selector's renderer-disabled flag. Clicking the "none" row or a track row sets
     * it to false; the close button leaves it unchanged.
     */
    boolean isDisabled;
    MappingTrackSelector.MappedTrackInfo mappedTrackInfo;
    Context context;
    TrackDialog dialog;
    private ExoCheckLayout defaultCheckbox;
    /**
     * Names that already have a row, so each distinct name appears once even when several tracks
     * share it.
     */
    private ArrayList<String> selectedLabels;
    /**
     * Rows indexed [group][track]. Slots for tracks skipped as duplicate names stay null.
     */
    private ExoCheckLayout[][] trackCheckboxes;
    /**
     * Pending override for this renderer. Null means the default selection, which checks the
     * "none" row.
     */
    DefaultTrackSelector.SelectionOverride override;
    TrackGroupArray trackGroups;

    public TrackSelectionView(DefaultTrackSelector trackSelector, ExoTrackSelection.Factory trackSelectionFactory, SimpleExoPlayer selectorParameters, SelectionListener listener) {
        super();
        this.trackSelector = trackSelector;
        this.trackSelectionFactory = trackSelectionFactory;
        this.selectorParameters = selectorParameters;
        this.listener = listener;
        this.selectedLabels = new ArrayList(1);
    }

    @SuppressLint("InflateParams")
    final View createView(Context context) {
        // Cleared first so that rebuilding the view does not treat every name as a duplicate.
        this.selectedLabels.clear();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.exo_track_selection_dialog, null);

        View closePlayerButton = view.findViewById(R.id.close);
        closePlayerButton.setOnClickListener(this);
        ViewGroup rootContainer = view.findViewById(R.id.root);

        // Reads the theme's selectableItemBackground so rows get the standard pressed look. The
        // TypedArray must be recycled after use.
        TypedArray attributeArray = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.selectableItemBackground});
        int selectableBackgroundId = attributeArray.getResourceId(0, 0);
        attributeArray.recycle();
        this.defaultCheckbox = new ExoCheckLayout(context);
        this.defaultCheckbox.setBackgroundResource(selectableBackgroundId);
        this.defaultCheckbox.setText(R.string.exo_track_selection_none);
        this.defaultCheckbox.setFocusable(true);
        this.defaultCheckbox.setOnClickListener(this);
        rootContainer.addView(inflater.inflate(R.layout.exo_list_divider, rootContainer, false));
        rootContainer.addView(this.defaultCheckbox);
        // trackGroups, mappedTrackInfo and rendererIndex must already be set, as the
        // get...TrackName methods do, otherwise this line fails on a null trackGroups.
        this.trackCheckboxes = new ExoCheckLayout[this.trackGroups.length][];
        List allLayoutEntries = new ArrayList();
        for(int i = 0; i < this.trackGroups.length; ++i) {
            TrackGroup trackGroup = this.trackGroups.get(i);
            this.trackCheckboxes[i] = new ExoCheckLayout[trackGroup.length];
            for(int j = 0; j < trackGroup.length; ++j) {
                // Dividers are added to the container right away, while track rows are added only
                // after sorting. The layout is therefore: divider, "none" row, one divider per
                // non-empty group, then all track rows.
                if (j == 0) {
                    rootContainer.addView(inflater.inflate(R.layout.exo_list_divider, rootContainer, false));
                }

                String trackName = TrackNameUtils.getTrackName(trackGroup.getFormat(j));
                // Example: two groups that both hold a track named "720p" produce one row, bound
                // to the first group's track; the second slot stays null.
                if (!this.selectedLabels.contains(trackName)) {
                    this.selectedLabels.add(trackName);
                    ExoCheckLayout checkView = new ExoCheckLayout(context);
                    checkView.setBackgroundResource(selectableBackgroundId);
                    checkView.setText(trackName);
                    // Only handled tracks take clicks; the rest are disabled and hidden.
                    if (this.mappedTrackInfo.getTrackSupport(this.rendererIndex, i, j) == C.FORMAT_HANDLED) {
                        checkView.setFocusable(true);
                        // onClick reads this (group, track) tag, and only handled rows receive it.
                        checkView.setTag(Pair.create(Integer.valueOf(i), Integer.valueOf(j)));
                        checkView.setOnClickListener(this);
                    } else {
                        checkView.setFocusable(false);
                        checkView.setEnabled(false);
                        checkView.setVisibility(View.GONE);
                    }

                    this.trackCheckboxes[i][j] = checkView;
                    Format format = trackGroup.getFormat(j);
                    // -1 is Format.NO_VALUE. A row of unknown size gets order 0 and sorts first,
                    // then the rows follow by height, for example unknown, 480, 1080.
                    int nOrder = format.width == -1 || format.height == -1 ? 0 : format.height;
                    allLayoutEntries.add(ViewEntry.create(nOrder, checkView));
                }
            }
        }

        Collections.sort(allLayoutEntries);
        Iterator iterator = allLayoutEntries.iterator();
        while (iterator.hasNext()) {
            rootContainer.addView(((ViewEntry) iterator.next()).view);
        }

        this.updateCheckedStates();
        return view;
    }

    private void updateCheckedStates() {
        // "none" is checked only when the renderer is enabled and no override is pending.
        boolean defaultChecked = !this.isDisabled && this.override == null;
        this.defaultCheckbox.setChecked(defaultChecked);

        boolean trackSelected = false;
        for(int i = 0; i < this.trackCheckboxes.length; ++i) {
            for(int j = 0; j < this.trackCheckboxes[i].length; ++j) {
                if (this.trackCheckboxes[i][j] != null) {
                    // A row is checked exactly when the override names its group and contains its
                    // track.
                    if (this.override != null && this.override.groupIndex == i && this.override.containsTrack(j)) {
                        trackSelected = true;
                    }

                    this.trackCheckboxes[i][j].setChecked(trackSelected);
                    trackSelected = false;
                }
            }
        }
    }

    /* Click Listener */
    @Override
    public final void onClick(View view) {
        // A click on the close button also runs the steps after this if-chain, so it rewrites the
        // parameters and reports a name too.
        if (view.getId() == R.id.close) {
            this.dismissDialog();
        }
        else if (view == this.defaultCheckbox) {
            // Choosing "none" enables the renderer and drops the override, which the steps below
            // then clear from the parameters.
            this.isDisabled = false;
            this.override = null;
        }
        else {
            this.isDisabled = false;
            Pair selectedPair = (Pair) view.getTag();
            int group = (Integer) selectedPair.first;
            int track = (Integer) selectedPair.second;
            // In an adaptive group that already holds the override, a checked row with a
            // single-track override gets the override stored in the selector back. Any other row
            // in that case narrows the override to just this track. Outside that case, the
            // override becomes just the clicked track of its group.
            if ((this.groupEnabled[group]) && (this.override != null) && (this.override.groupIndex == group)) {
                boolean isChecked = ((ExoCheckLayout) view).checkBox.isChecked();
                int overrideLength = this.override.length;
                if (isChecked) {
                    if (overrideLength == 1) {
                        this.override = null;
                        this.override = this.trackSelector.getParameters().getSelectionOverride(this.rendererIndex, this.trackGroups);
                    } else {
                        this.setOverride(group, singleIndexArray(track));
                    }
                } else {
                    this.setOverride(group, singleIndexArray(track));
                }
            } else {
                this.override = new DefaultTrackSelector.SelectionOverride(group, track);
            }
        }

        this.updateCheckedStates();
        DefaultTrackSelector selector = this.trackSelector;
        int rendererIndex = this.rendererIndex;
        boolean isDisabled = this.isDisabled;
        // The disabled flag is written only when the stored value differs.
        if (selector.getParameters().getRendererDisabled(rendererIndex) != isDisabled) {
            selector.setParameters(selector.buildUponParameters().setRendererDisabled(rendererIndex, isDisabled));
        }

        // The override is stored against this renderer index and the current trackGroups.
        if (this.override != null) {
            this.trackSelector.setParameters(this.trackSelector.buildUponParameters().setSelectionOverride(this.rendererIndex, this.trackGroups, this.override));
        }
        else {
            this.trackSelector.setParameters(this.trackSelector.buildUponParameters().clearSelectionOverride(this.rendererIndex, this.trackGroups));
        }

        this.dismissDialog();
        // Reports the track name for the renderer the dialog was built for. This call also
        // refreshes the shared state for that renderer.
        int rendererType = this.selectorParameters.getRendererType(rendererIndex);
        // Audio and text renderers use their own getters; every other renderer type goes to
        // getVideoTrackName.
        String selectedName = rendererType == C.TRACK_TYPE_AUDIO ? this.getAudioTrackName()
                : (rendererType == C.TRACK_TYPE_TEXT ? this.getTextTrackName() : this.getVideoTrackName());
        this.listener.onTrackSelected(selectedName);
    }

    private void dismissDialog() {
        // Dismisses only a dialog that exists and is showing, so both the close path and the end
        // of onClick can call it.
        if ((this.dialog != null) && (this.dialog.isShowing())) {
            this.dialog.dismiss();
        }
    }

    private void setOverride(int group, int[] tracks) {
        this.override = new DefaultTrackSelector.SelectionOverride(group, tracks);
    }

    private static int[] singleIndexArray(int index) {
        return new int[]{index};
    }

    /**
     * Returns the first renderer that has track groups and whose renderer type equals trackType,
     * or -1 if none.
     */
    final int findRendererIndex(MappingTrackSelector.MappedTrackInfo trackInfo, int trackType) {
        // Example: renderer 0 is video, renderer 1 is audio with no groups, and renderer 2 is
        // audio with groups. Asking for audio returns 2.
        int result = -1;
        for(int i = 0; i < trackInfo.getRendererCount(); ++i) {
            if (trackInfo.getTrackGroups(i).length != 0 && this.selectorParameters.getRendererType(i) == trackType) {
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Get video track name
     *
     */
    public final String getVideoTrackName() {
        // The "none" string is returned when there is no mapped info, no video renderer, or no
        // override.
        String selectedName = App.applicationContext.getResources().getString(R.string.exo_track_selection_none);

        // getCurrentMappedTrackInfo is null until the selector has mapped tracks. In that case the
        // shared fields keep their earlier values.
        MappingTrackSelector.MappedTrackInfo mapped = this.trackSelector.getCurrentMappedTrackInfo();
        if (mapped != null) {
            this.mappedTrackInfo = mapped;
            this.rendererIndex = this.findRendererIndex(this.mappedTrackInfo, C.TRACK_TYPE_VIDEO);
            if (this.rendererIndex != -1) {
                this.trackGroups = this.mappedTrackInfo.getTrackGroups(this.rendererIndex);
                this.groupEnabled = new boolean[this.trackGroups.length];
                int i;
                for(i = 0; i < this.trackGroups.length; ++i) {
                    // A group is selectable only when there is a factory, its adaptive support is
                    // non-zero and the group has more than one track.
                    this.groupEnabled[i] = (this.trackSelectionFactory != null) && (this.mappedTrackInfo.getAdaptiveSupport(this.rendererIndex, i, false) != 0) && (this.trackGroups.get(i).length > 1);
                }

                this.isDisabled = this.trackSelector.getParameters().getRendererDisabled(this.rendererIndex);
                // Loads the stored override into the shared field that createView and onClick then
                // work with.
                this.override = this.trackSelector.getParameters().getSelectionOverride(this.rendererIndex, this.trackGroups);
                for(i = 0; i < this.trackGroups.length; ++i) {
                    TrackGroup trackGroup = this.trackGroups.get(i);
                    for(int j = 0; j < trackGroup.length; ++j) {
                        // Tracks are scanned in index order. An override for group 1 with tracks
                        // {2, 0} reaches j=0 first, so track 0's name is returned.
                        if (this.override != null && (this.override.groupIndex == i) && (this.override.containsTrack(j))) {
                            selectedName = TrackNameUtils.getTrackName(trackGroup.getFormat(j));
                            return selectedName;
                        }
                    }
                }
            }
        }

        return selectedName;
    }

    /**
     * Get audio track name
     *
     */
    public final String getAudioTrackName() {
        // Runs the same steps as getVideoTrackName for the audio renderer. It fills the shared
        // fields and returns the name of the lowest-indexed overridden track, or the "none"
        // string.
        String selectedName = App.applicationContext.getResources().getString(R.string.exo_track_selection_none);

        MappingTrackSelector.MappedTrackInfo mapped = this.trackSelector.getCurrentMappedTrackInfo();
        if (mapped != null) {
            this.mappedTrackInfo = mapped;
            this.rendererIndex = this.findRendererIndex(this.mappedTrackInfo, C.TRACK_TYPE_AUDIO);
            if (this.rendererIndex != -1) {
                this.trackGroups = this.mappedTrackInfo.getTrackGroups(this.rendererIndex);
                this.groupEnabled = new boolean[this.trackGroups.length];
                int i;
                for(i = 0; i < this.trackGroups.length; ++i) {
                    this.groupEnabled[i] = (this.trackSelectionFactory != null) && (this.mappedTrackInfo.getAdaptiveSupport(this.rendererIndex, i, false) != 0) && (this.trackGroups.get(i).length > 1);
                }

                this.isDisabled = this.trackSelector.getParameters().getRendererDisabled(this.rendererIndex);
                this.override = this.trackSelector.getParameters().getSelectionOverride(this.rendererIndex, this.trackGroups);
                for(i = 0; i < this.trackGroups.length; ++i) {
                    TrackGroup trackGroup = this.trackGroups.get(i);
                    for(int j = 0; j < trackGroup.length; ++j) {
                        if (this.override != null && (this.override.groupIndex == i) && (this.override.containsTrack(j))) {
                            selectedName = TrackNameUtils.getTrackName(trackGroup.getFormat(j));
                            return selectedName;
                        }
                    }
                }
            }
        }

        return selectedName;
    }

    /**
     * Get text track name
     *
     */
    public final String getTextTrackName() {
        String selectedName;

        MappingTrackSelector.MappedTrackInfo trackInfo = this.trackSelector.getCurrentMappedTrackInfo();
        if (trackInfo == null) {
            // Unlike the other getters, missing mapped info gives the literal "Error", and the
            // shared fields keep their earlier values.
            selectedName = "Error";
        } else {
            this.mappedTrackInfo = trackInfo;
            this.rendererIndex = this.findRendererIndex(this.mappedTrackInfo, C.TRACK_TYPE_TEXT);
            if (this.rendererIndex != -1) {
                this.trackGroups = this.mappedTrackInfo.getTrackGroups(this.rendererIndex);
                this.groupEnabled = new boolean[this.trackGroups.length];

                int i;
                for(i = 0; i < this.trackGroups.length; ++i) {
                    this.groupEnabled[i] = (this.trackSelectionFactory != null) && (this.mappedTrackInfo.getAdaptiveSupport(this.rendererIndex, i, false) != 0) && (this.trackGroups.get(i).length > 1);
                }

                this.isDisabled = this.trackSelector.getParameters().getRendererDisabled(this.rendererIndex);
                this.override = this.trackSelector.getParameters().getSelectionOverride(this.rendererIndex, this.trackGroups);
                for(i = 0; i < this.trackGroups.length; ++i) {
                    TrackGroup trackGroup = this.trackGroups.get(i);

                    for(int j = 0; j < trackGroup.length; ++j) {
                        if ((this.override != null) && (this.override.groupIndex == i) && (this.override.containsTrack(j))) {

                            // An empty track name is shown as "Error"
                            selectedName = TrackNameUtils.getTrackName(trackGroup.getFormat(j));
                            if(TextUtils.isEmpty(selectedName)) {
                                selectedName = "Error";
                            }
                            return selectedName;
                        }
                    }
                }

                // With a text renderer but no override, the "none" string is returned.
                selectedName = App.applicationContext.getResources().getString(R.string.exo_track_selection_none);
            }
            else {
                selectedName = App.applicationContext.getResources().getString(R.string.exo_track_selection_none);
            }

        }

        return selectedName;
    }

}
