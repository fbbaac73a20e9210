/*
 * Lists a channel's programmes, each row showing the name, a "start - stop" time and a now-playing
 * label. The row matching selectedProgram by id shows the label and stays enabled. Other rows are
 * enabled only when isPlayable allows. Every row forwards clicks with the programme and its bind
 * position. setPrograms swaps the list and redraws everything, while a change to selectedProgram
 * shows only on rebind.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVProgram;

import java.util.List;

/**
 * Adapter for the list of programmes in a channel.
 */
public final class ProgramAdapter extends RecyclerView.Adapter {

    OnlineResource.ClickListener clickListener;
    /**
     * Set directly from outside; rows pick up a change only when they are next bound.
     */
    public TVProgram selectedProgram;
    private List<TVProgram> programs;
    private Context context;

    public ProgramAdapter(Context context, OnlineResource.ClickListener listener) {
        this.context = context;
        this.programs = null;
        this.clickListener = listener;
    }

    public final void setPrograms(List<TVProgram> programs) {
        this.programs = programs;
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        // A null list shows zero rows.
        return programs == null ? 0 : programs.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ProgramViewHolder viewHolder = (ProgramViewHolder) holder;
        final TVProgram program = programs.get(position);

        // Matched by id, so a different instance of the same programme still counts as selected.
        if (selectedProgram != null && selectedProgram.getId().equals(program.getId())) {
            viewHolder.nowPlayingIndicator.setVisibility(View.VISIBLE);

            viewHolder.itemView.setClickable(true);
            viewHolder.nameView.setEnabled(true);
            viewHolder.timeView.setEnabled(true);
        } else {
            viewHolder.nowPlayingIndicator.setVisibility(View.INVISIBLE);

            // Rows that are neither selected nor playable get disabled text views.
            if (ProgramViewHolder.isPlayable(program)) {
                viewHolder.itemView.setClickable(true);
                viewHolder.nameView.setEnabled(true);
                viewHolder.timeView.setEnabled(true);
            } else {
                viewHolder.itemView.setClickable(false);
                viewHolder.nameView.setEnabled(false);
                viewHolder.timeView.setEnabled(false);
            }
        }

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // position is the bind-time index captured by the anonymous listener.
                    clickListener.onClick(program, position);
                }
            }
        });

        viewHolder.nameView.setText(program.getName());
        // Each end is formatted from epoch milliseconds and the two are joined with " - ".
        String timeText = TimeFormatUtils.formatTime(program.getStartTime().getMillis())
                          + " - " + TimeFormatUtils.formatTime(program.getStopTime().getMillis());
        viewHolder.timeView.setText(timeText);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        return new ProgramViewHolder(LayoutInflater.from(parent.getContext()
                                                                 ).inflate(R.layout.item_channel_program,
                                                                           parent,
                                                                           false));
    }

    public final class ProgramViewHolder extends RecyclerView.ViewHolder {

        TextView nowPlayingIndicator;
        TextView nameView;
        TextView timeView;

        public ProgramViewHolder(View itemView) {
            super(itemView);

            this.nowPlayingIndicator = itemView.findViewById(R.id.playing_label);
            this.nameView = itemView.findViewById(R.id.name);
            this.timeView = itemView.findViewById(R.id.time);
        }

        static boolean isPlayable(TVProgram program) {
            // Future programmes are never playable, the current one always is, and past ones only
            // when VOD is enabled; e.g. a finished show without VOD gives false.
            return program.isFuture() ? false : (program.isCurrentProgram() ? true : program.isVodEnabled());
        }
    }
}
