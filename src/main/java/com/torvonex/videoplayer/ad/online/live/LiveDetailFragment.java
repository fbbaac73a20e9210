/*
 * Shows a channel strip loaded by a CachedFlowLoader and, below it, one day of the selected
 * channel's programmes from a LiveTvGuide, with the programme on air picked by ServerClock time.
 * The guide reports through onLoading, onLoaded and onError, and the strip through the
 * ObservableList callbacks. onLoaded picks the day block that holds now and hands it to markOnAir.
 * markOnAir and the onAirCheck runnable keep each other going on one Handler: each mark schedules
 * a check for the programme's stop time. Every pending post is cancelled in onDestroyView.
 */
package com.torvonex.videoplayer.ad.online.live;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.model.bean.next.MoreStyleResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVChannel;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVProgram;

import java.util.List;

import unnamed.CachedFlowLoader;
import unnamed.ChannelAdapter;
import unnamed.ChannelSelectTask;
import unnamed.LiveTvGuide;
import unnamed.ObservableList;
import unnamed.ProgramAdapter;
import unnamed.ProgramRefreshTask;
import unnamed.ServerClock;
import unnamed.TVProgramDetailDialog;
import unnamed.TimeFormatUtils;

/**
 * The live page's guide: the channel strip, and the selected channel's programmes of the day on
 * air, the one on air (by the server's clock) marked and kept current.
 */
public class LiveDetailFragment extends Fragment implements LiveTvGuide.Listener, ObservableList.Listener {

    public ProgramAdapter programAdapter;
    public RecyclerView programListView;
    /** The shown day of the channel's schedule. */
    public LiveTvGuide.ProgramBlock programSchedule;
    /**
     * Package-private so the host activity can read it; only onProgramChanged sets it.
     */
    TVProgram currentProgram;
    private TVChannel channel;
    private CachedFlowLoader channelList;
    private ChannelAdapter channelAdapter;
    private LiveTvGuide guide;
    private ProgramBinder programBinder;
    private TextView titleView;
    private TextView dayView;
    private View progressView;
    private View errorView;
    /**
     * Created with the fragment, so it posts to the thread that made it; it carries the on-air
     * check, the row refresh tasks and channel taps.
     */
    final Handler handler = new Handler();
    private final Runnable onAirCheck = new Runnable() {
        @Override
        public void run() {
            // after the day's last programme the one on air is in the next day's schedule
            if (programSchedule != null && programSchedule.findProgramAt(ServerClock.currentTime()) == null) {
                // This is the guide's no-argument onLoaded, not the channel list's; it picks the
                // block again from the guide's current blocks.
                onLoaded();
            } else {
                markOnAir();
            }
        }
    };

    public interface ChannelSelectListener {
        void onChannelSelected(TVChannel channel, int position);
    }

    public static LiveDetailFragment newInstance(TVChannel channel, OnlineResource card) {
        Bundle args = new Bundle();
        args.putSerializable("channel", channel);
        args.putSerializable("card", card);
        LiveDetailFragment fragment = new LiveDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The host must implement ChannelSelectListener; any other host makes the cast throw
     * ClassCastException.
     */
    public static ChannelSelectListener getChannelSelectListener(LiveDetailFragment fragment) {
        return (ChannelSelectListener) fragment.getActivity();
    }

    public static ProgramAdapter getProgramAdapter(LiveDetailFragment fragment) {
        return fragment.programAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.live_detail_fragment, container, false);
        channel = (TVChannel) getArguments().getSerializable("channel");
        OnlineResource card = (OnlineResource) getArguments().getSerializable("card");
        // A card that is not a ResourceFlow still gets an empty flow, so the loader and the strip
        // are always built.
        ResourceFlow flow = card instanceof ResourceFlow ? (ResourceFlow) card : new ResourceFlow();
        channelList = new CachedFlowLoader(flow, flow instanceof MoreStyleResourceFlow);
        channelList.addListener(this);
        // The loader itself is passed as the adapter's list, so after a reload only
        // notifyDataSetChanged is needed to show it.
        channelAdapter = new ChannelAdapter((List) channelList, new ChannelBinder(this));
        RecyclerView channelView = view.findViewById(R.id.live_channel_list);
        channelView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        channelView.setAdapter(channelAdapter);

        programBinder = new ProgramBinder(this);
        programAdapter = new ProgramAdapter(getContext(), programBinder);
        programListView = view.findViewById(R.id.live_program_list);
        programListView.setLayoutManager(new LinearLayoutManager(getContext()));
        programListView.setAdapter(programAdapter);
        titleView = view.findViewById(R.id.live_program_title);
        dayView = view.findViewById(R.id.live_day_label);
        progressView = view.findViewById(R.id.live_progress);
        errorView = view.findViewById(R.id.live_error);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads only the schedule, not the channel strip.
                guide.refresh();
            }
        });

        // The views are bound above before the guide exists, because its listener methods touch
        // them.
        guide = new LiveTvGuide(channel, this);
        channelList.reload();
        guide.refresh();
        return view;
    }

    @Override
    public void onDestroyView() {
        // A null token drops every pending post (the on-air check, queued row refreshes and
        // channel selections), so none runs against the destroyed views.
        handler.removeCallbacksAndMessages(null);
        guide.cancelRequests();
        channelList.release();
        super.onDestroyView();
    }

    /** Marks the channel in the strip and loads its schedule. */
    public void selectChannel(TVChannel channel, int position) {
        this.channel = channel;
        channelAdapter.setSelectedChannel(channel, position);
        guide.selectChannel(LiveTvGuide.indexOfChannel(channel));
    }

    @Override
    public void onLoading() {
        progressView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onLoaded() {
        progressView.setVisibility(View.GONE);
        long now = ServerClock.currentTime();
        List<LiveTvGuide.ProgramBlock> blocks = guide.getBlocks();
        // Defaults to the first block, then the loop keeps the last block that holds now. For
        // example, blocks for yesterday, today and tomorrow with now in today give today; with now
        // outside all three, yesterday's block stays.
        programSchedule = blocks.isEmpty() ? null : blocks.get(0);
        for (LiveTvGuide.ProgramBlock block : blocks) {
            if (block.findProgramAt(now) != null) {
                programSchedule = block;
            }
        }
        // Clearing the mark makes markOnAir see old as null, so it treats the programme on air as
        // new and redraws, scrolls and retitles even when it is the same one.
        programAdapter.selectedProgram = null;
        programAdapter.setPrograms(programSchedule == null ? null : programSchedule.programs);
        dayView.setText(programSchedule == null ? "" : TimeFormatUtils.getDayLabel(getContext(), programSchedule.startTime.getMillis()));
        markOnAir();
    }

    @Override
    public void onError() {
        progressView.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the programme on air now and checks again when it ends; the rows of the old and the
     * new one are redrawn.
     */
    void markOnAir() {
        // Dropping any pending check first keeps at most one onAirCheck queued.
        handler.removeCallbacks(onAirCheck);
        if (programSchedule == null) {
            return;
        }
        TVProgram old = programAdapter.selectedProgram;
        TVProgram onAir = programSchedule.findProgramAt(ServerClock.currentTime());
        // Compared by reference, so the same programme's object from a newly loaded block counts
        // as a change.
        if (onAir != old) {
            programAdapter.selectedProgram = onAir;
            // With no previous mark the task gets only the new programme; otherwise it gets the
            // old one first and the new one second, which may be null.
            handler.post(old == null ? new ProgramRefreshTask(programBinder, onAir, null) : new ProgramRefreshTask(programBinder, old, onAir));
            if (onAir != null) {
                // The programme's index is used as its row position.
                programListView.scrollToPosition(onAir.getIndex());
            }
            onProgramChanged(onAir);
        }
        if (onAir != null) {
            // Fires when the programme ends by the server clock; for example, stop 20:30:00 with
            // now 20:12:30 gives 1,050,000 ms. With nothing on air no check is queued, so the mark
            // stays until the next onLoaded.
            handler.postDelayed(onAirCheck, onAir.getStopTime().getMillis() - ServerClock.currentTime());
        }
    }

    /** Shows the programme on air as the page's title. */
    public void onProgramChanged(TVProgram program) {
        currentProgram = program;
        // For example, channel "News 24" with "Evening Bulletin" on air shows "News 24 · Evening
        // Bulletin"; without a programme it shows just "News 24".
        titleView.setText(program == null ? channel.getName() : channel.getName() + " · " + program.getName());
    }

    /**
     * Channel list loading and errors leave the strip as it is.
     */
    @Override
    public void onLoadStart(ObservableList sender) {
    }

    @Override
    public void onLoadError(ObservableList sender, Throwable error) {
    }

    /**
     * This is the channel list's overload, separate from the guide's onLoaded above.
     */
    @Override
    public void onLoaded(ObservableList sender) {
        channelAdapter.notifyDataSetChanged();
        // Finds the current channel by id to mark it. There is no break, so the last match wins;
        // with no match the selection stays as it was.
        for (int i = 0; i < channelList.size(); i++) {
            if (channelList.get(i).getId().equals(channel.getId())) {
                channelAdapter.setSelectedChannel(channel, i);
            }
        }
    }

    @Override
    public void onChanged(ObservableList sender) {
        channelAdapter.notifyDataSetChanged();
    }

    /** A tap on the strip selects that channel once the tap is done. */
    public static final class ChannelBinder implements OnlineResource.ClickListener {
        public final LiveDetailFragment fragment;

        ChannelBinder(LiveDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(OnlineResource resource, int position) {
            // The selection is posted rather than run inside the click, so onDestroyView's handler
            // purge also drops it.
            fragment.handler.post(new ChannelSelectTask(this, (TVChannel) resource, position));
        }
    }

    /** A tap on a programme shows its details. */
    public static final class ProgramBinder implements OnlineResource.ClickListener {
        public final LiveDetailFragment fragment;

        ProgramBinder(LiveDetailFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(OnlineResource resource, int position) {
            // The resource must be a TVProgram or the cast throws; the dialog is hosted by the
            // activity.
            new TVProgramDetailDialog(fragment.getActivity(), (TVProgram) resource).show();
        }
    }
}
