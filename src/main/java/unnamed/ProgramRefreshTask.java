/*
 * Runnable that redraws the program-list row of a captured program and, if one was given, the row
 * of the next program, through the fragment's program adapter looked up when it runs.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.live.LiveDetailFragment;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVProgram;

public final class ProgramRefreshTask implements Runnable {
    private final LiveDetailFragment.ProgramBinder adapter;
    private final TVProgram nextProgram;
    private final TVProgram program;

    @Override // java.lang.Runnable
    public final void run() {
        LiveDetailFragment.ProgramBinder programBinder = this.adapter;
        TVProgram program = this.program;
        TVProgram nextProgram = this.nextProgram;
        // Rows are addressed by each program's getIndex(), which must match its position in the
        // program adapter for the right row to redraw.
        LiveDetailFragment.getProgramAdapter(programBinder.fragment).notifyItemChanged(program.getIndex());
        // A null next program means only the current row is redrawn.
        if (nextProgram != null) {
            LiveDetailFragment.getProgramAdapter(programBinder.fragment).notifyItemChanged(nextProgram.getIndex());
        }
    }

    public ProgramRefreshTask(LiveDetailFragment.ProgramBinder programBinder, TVProgram program, TVProgram nextProgram) {
        this.adapter = programBinder;
        this.program = program;
        this.nextProgram = nextProgram;
    }
}
