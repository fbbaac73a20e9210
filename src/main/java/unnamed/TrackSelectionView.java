package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.Format;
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
         * Ascending by order. Equal orders compare as 0, and Collections.sort is stable, so ties
         * keep insertion order.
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
     * rendererIndex, mappedTrackInfo, trackGroups, groupEnabled, isDisabled and override are
     * overwritten by whichever get*TrackName method ran last. createView and onClick work on that
     * state.
     */
    int rendererIndex;
    private static final abz.a defaultOverride = new abx.a();
    private sk selectorParameters;
    final aby trackSelector;
    final abz.a trackSelectionFactory;
    private final SelectionListener listener;
    boolean[] groupEnabled;
    boolean isDisabled;
    aby.a mappedTrackInfo;
    Context context;
    adh dialog;
    private ExoCheckLayout defaultCheckbox;
    private ArrayList<String> selectedLabels;
    private ExoCheckLayout[][] trackCheckboxes;
    aby.b override;
    xy trackGroups;

    public TrackSelectionView(aby trackSelector, abz.a trackSelectionFactory, sk selectorParameters, SelectionListener listener) {
        super();
        this.trackSelector = trackSelector;
        this.trackSelectionFactory = trackSelectionFactory;
        this.selectorParameters = selectorParameters;
        this.listener = listener;
        this.selectedLabels = new ArrayList(1);
    }

    @SuppressLint("InflateParams")
    final View createView(Context context) {
        // createView needs an earlier get*TrackName call that found a renderer, because it reads
        // trackGroups and mappedTrackInfo. selectedLabels holds the names shown so far.
        this.selectedLabels.clear();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.exo_track_selection_dialog, null);

        View closePlayerButton = view.findViewById(R.id.close);
        closePlayerButton.setOnClickListener(this);
        ViewGroup rootContainer = (ViewGroup) view.findViewById(R.id.root);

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
        this.trackCheckboxes = new ExoCheckLayout[this.trackGroups.b][];
        List allLayoutEntries = new ArrayList();
        for(int i = 0; i < this.trackGroups.b; ++i) {
            xx trackGroup = this.trackGroups.c[i];
            this.trackCheckboxes[i] = new ExoCheckLayout[trackGroup.a];
            for(int j = 0; j < trackGroup.a; ++j) {
                if (j == 0) {
                    rootContainer.addView(inflater.inflate(R.layout.exo_list_divider, rootContainer, false));
                }

                String trackName = TrackNameUtils.getTrackName(trackGroup.b[j]);
                // A name already shown, in any group, gets no check view, which leaves a null slot
                // in trackCheckboxes.
                if (!this.selectedLabels.contains(trackName)) {
                    this.selectedLabels.add(trackName);
                    ExoCheckLayout checkView = new ExoCheckLayout(context);
                    checkView.setBackgroundResource(selectableBackgroundId);
                    checkView.setText(trackName);
                    // Only tracks for which mappedTrackInfo.a returns 4 take clicks; the rest are
                    // disabled and hidden (8 is View.GONE).
                    if (this.mappedTrackInfo.a(this.rendererIndex, i, j) == 4) {
                        checkView.setFocusable(true);
                        // The tag carries the group and track index that onClick reads.
                        checkView.setTag(Pair.create(Integer.valueOf(i), Integer.valueOf(j)));
                        checkView.setOnClickListener(this);
                    } else {
                        checkView.setFocusable(false);
                        checkView.setEnabled(false);
                        checkView.setVisibility(8);
                    }

                    this.trackCheckboxes[i][j] = checkView;
                    Format format = trackGroup.b[j];
                    // order is format.k, or 0 when format.j or format.k is -1, so those entries
                    // sort first.
                    int nOrder = adm.b(format.f) ? (format.j == -1 || format.k == -1 ? 0 : format.k) : (format.j == -1 || format.k == -1 ? 0 : format.k);
                    allLayoutEntries.add(ViewEntry.create(nOrder, checkView));
                }
            }
        }

        // Track views are added only after sorting, so their order follows the entry order, not
        // the group order.
        Collections.sort(allLayoutEntries);
        Iterator iterator = allLayoutEntries.iterator();
        while (iterator.hasNext()) {
            rootContainer.addView(((ViewEntry) iterator.next()).view);
        }

        this.updateCheckedStates();
        return view;
    }

    private void updateCheckedStates() {
        // The none entry is checked only when the renderer is enabled and there is no override.
        boolean defaultChecked = !this.isDisabled && this.override == null;
        this.defaultCheckbox.setChecked(defaultChecked);

        boolean trackSelected = false;
        for(int i = 0; i < this.trackCheckboxes.length; ++i) {
            for(int j = 0; j < this.trackCheckboxes[i].length; ++j) {
                // Null slots belong to duplicate names skipped in createView.
                if (this.trackCheckboxes[i][j] != null) {
                    if (this.override != null && this.override.b == i && this.override.a(j)) {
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
        // Close only dismisses: nothing is applied and the listener is not called.
        if (view.getId() == R.id.close) {
            this.dismissDialog();
        }
        else if (view == this.defaultCheckbox) {
            this.isDisabled = false;
            this.override = null;
        }
        else {
            this.isDisabled = false;
            Pair selectedPair = (Pair) view.getTag();
            int group = (Integer) selectedPair.first;
            int track = (Integer) selectedPair.second;
            // Multi-track handling applies only when the group allows it and the current override
            // is already on this group. Otherwise the click replaces the override with the clicked
            // track alone.
            if ((this.groupEnabled[group]) && (this.override != null) && (this.override.b == group)) {
                boolean isChecked = ((ExoCheckLayout) view).a.isEnabled();
                int overrideLength = this.override.d;
                if (isChecked) {
                    if (overrideLength == 1) {
                        // Unchecking the only track in the override restores the override the
                        // selector reports for this renderer.
                        this.override = null;
                        this.override = this.trackSelector.a(this.rendererIndex, this.trackGroups);
                    } else {
                        this.setOverride(group, singleIndexArray(track));
                    }
                } else {
                    this.setOverride(group, singleIndexArray(track));
                }
            } else {
                this.override = new aby.b(defaultOverride, group, track);
            }
        }

        this.updateCheckedStates();
        aby selector = this.trackSelector;
        int rendererIndex = this.rendererIndex;
        boolean isDisabled = this.isDisabled;
        // The disabled flag is written, and selector.c_2 notified, only when the stored value
        // differs.
        if ((!selector.a.get(rendererIndex) == isDisabled)) {
            selector.a.put(rendererIndex, isDisabled);
            if(selector.c_2 != null) {
                selector.c_2.b();
            }
        }

        if (this.override != null) {
            this.trackSelector.a(this.rendererIndex, this.trackGroups, this.override);
        }
        else {
            this.trackSelector.b(this.rendererIndex, this.trackGroups);
        }

        this.dismissDialog();
        // Always reports the video track name, whatever renderer the dialog was built for. This
        // call also resets the shared state to the video renderer.
        this.listener.onTrackSelected(this.getVideoTrackName());
    }

    private void dismissDialog() {
        if ((this.dialog != null) && (this.dialog.isShowing())) {
            this.dialog.dismiss();
        }
    }

    private void setOverride(int group, int[] tracks) {
        // A single track uses the shared defaultOverride; several tracks use the factory passed
        // in.
        abz.a override = tracks.length == 1 ? TrackSelectionView.defaultOverride : this.trackSelectionFactory;
        this.override = new aby.b(override, group, tracks);
    }

    private static int[] singleIndexArray(int index) {
        return new int[]{index};
    }

    /**
     * Returns the first renderer whose trackInfo.b[i].b is non-zero and whose selectorParameters.b
     * value equals trackType, or -1 if none.
     */
    final int findRendererIndex(aby.a trackInfo, int trackType) {
        int result = -1;
        for(int i = 0; i < trackInfo.a; ++i) {
            if (trackInfo.b[i].b != 0 && this.selectorParameters.b(i) == trackType) {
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
        String selectedName = App.applicationContext.getResources().getString(R.string.exo_track_selection_none);

        aby.a mapped = this.trackSelector.b;
        if (mapped != null) {
            this.mappedTrackInfo = mapped;
            this.rendererIndex = this.findRendererIndex(this.mappedTrackInfo, 2);
            if (this.rendererIndex != -1) {
                this.trackGroups = this.mappedTrackInfo.b[this.rendererIndex];
                this.groupEnabled = new boolean[this.trackGroups.b];
                int i;
                for(i = 0; i < this.trackGroups.b; ++i) {
                    // A group is selectable only when there is a factory, mappedTrackInfo.a is
                    // non-zero and the group has more than one track.
                    this.groupEnabled[i] = (this.trackSelectionFactory != null) && (this.mappedTrackInfo.a(this.rendererIndex, i) != 0) && (this.trackGroups.c[i].a > 1);
                }

                this.isDisabled = this.trackSelector.a(this.rendererIndex);
                this.override = this.trackSelector.a(this.rendererIndex, this.trackGroups);
                // Returns the name of the first track in the override; with no override the none
                // string is kept.
                for(i = 0; i < this.trackGroups.b; ++i) {
                    xx trackGroup = this.trackGroups.c[i];
                    for(int j = 0; j < trackGroup.a; ++j) {
                        if (this.override != null && (this.override.b == i) && (this.override.a(j))) {
                            selectedName = TrackNameUtils.getTrackName(trackGroup.b[j]);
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
        String selectedName = App.applicationContext.getResources().getString(R.string.exo_track_selection_none);

        aby.a mapped = this.trackSelector.b;
        if (mapped != null) {
            this.mappedTrackInfo = mapped;
            this.rendererIndex = this.findRendererIndex(this.mappedTrackInfo, 1);
            if (this.rendererIndex != -1) {
                this.trackGroups = this.mappedTrackInfo.b[this.rendererIndex];
                this.groupEnabled = new boolean[this.trackGroups.b];
                int i;
                for(i = 0; i < this.trackGroups.b; ++i) {
                    this.groupEnabled[i] = (this.trackSelectionFactory != null) && (this.mappedTrackInfo.a(this.rendererIndex, i) != 0) && (this.trackGroups.c[i].a > 1);
                }

                this.isDisabled = this.trackSelector.a(this.rendererIndex);
                this.override = this.trackSelector.a(this.rendererIndex, this.trackGroups);
                for(i = 0; i < this.trackGroups.b; ++i) {
                    xx trackGroup = this.trackGroups.c[i];
                    for(int j = 0; j < trackGroup.a; ++j) {
                        if (this.override != null && (this.override.b == i) && (this.override.a(j))) {
                            selectedName = TrackNameUtils.getTrackName(trackGroup.b[j]);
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

        aby.a trackInfo = this.trackSelector.b;
        if (trackInfo == null) {
            // Unlike the video and audio getters, missing track info gives "Error" here, not the
            // none string.
            selectedName = "Error";
        } else {
            this.mappedTrackInfo = trackInfo;
            this.rendererIndex = this.findRendererIndex(this.mappedTrackInfo, 3);
            if (this.rendererIndex != -1) {
                this.trackGroups = this.mappedTrackInfo.b[this.rendererIndex];
                this.groupEnabled = new boolean[this.trackGroups.b];

                int i;
                for(i = 0; i < this.trackGroups.b; ++i) {
                    this.groupEnabled[i] = (this.trackSelectionFactory != null) && (this.mappedTrackInfo.a(this.rendererIndex, i) != 0) && (this.trackGroups.c[i].a > 1);
                }

                this.isDisabled = this.trackSelector.a(this.rendererIndex);
                this.override = this.trackSelector.a(this.rendererIndex, this.trackGroups);
                for(i = 0; i < this.trackGroups.b; ++i) {
                    xx trackGroup = this.trackGroups.c[i];

                    for(int j = 0; j < trackGroup.a; ++j) {
                        if ((this.override != null) && (this.override.b == i) && (this.override.a(j))) {

                            // An empty track name is shown as "Error"
                            selectedName = TrackNameUtils.getTrackName(trackGroup.b[j]);
                            if(TextUtils.isEmpty(selectedName)) {
                                selectedName = "Error";
                            }
                            return selectedName;
                        }
                    }
                }

                selectedName = App.applicationContext.getResources().getString(R.string.exo_track_selection_none);
            }
            else {
                selectedName = App.applicationContext.getResources().getString(R.string.exo_track_selection_none);
            }

        }

        return selectedName;
    }

}
