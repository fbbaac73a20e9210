/*
 * Turns one JSON object into a channel and a list of programme blocks, one block per run of
 * consecutive programmes whose start times fall on the same day of year in the device's default
 * time zone. Each programme gets the channel and is linked both ways to the programme before it,
 * and each block is linked both ways to the block before it. Entries that are not TVProgram are
 * skipped. Each call to parseFrom builds a fresh block list.
 */
package unnamed;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVChannel;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVProgram;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LiveTvGuide.ProgramBlock;

/**
 * Channel schedule containing a TV channel and a list of its programme blocks.
 */
public final class ChannelSchedule implements Serializable {

    /**
     * Set only when a "profile" object is present, so a later parse without one keeps the earlier
     * channel.
     */
    TVChannel channel;
    /**
     * Never null after parseFrom returns normally; it is empty when "programs" is missing or has
     * no entries.
     */
    List<ProgramBlock> blocks;

    public final void parseFrom(JSONObject json) throws JSONException {
        final JSONObject profileJSON = json.optJSONObject("profile");
        if (profileJSON != null) {
            channel = (TVChannel) OnlineResource.from(profileJSON);
        }

        final JSONArray programsJSON = json.optJSONArray("programs");
        blocks = new ArrayList<>(1);
        // currentBlock is the block being filled, previousBlock the last block created, and
        // currentProgram the last programme seen.
        ProgramBlock currentBlock = null;
        ProgramBlock previousBlock = null;
        TVProgram currentProgram = null;
        if (programsJSON != null && programsJSON.length() > 0) {
            for (OnlineResource program : OnlineResource.from(programsJSON)) {
                if (program instanceof TVProgram) {
                    ((TVProgram) program).setChannel(channel);

                    // currentProgram is never reset when a block ends, so the programme chain runs
                    // on across block boundaries.
                    if (currentProgram != null) {
                        currentProgram.setNext((TVProgram) program);
                        ((TVProgram) program).setPrevious(currentProgram);
                    }
                    currentProgram = (TVProgram) program;

                    final DateTime time = ((TVProgram) program).getStartTime();
                    // Only the first programme takes this branch, which starts the first block.
                    if (currentBlock == null) {
                        currentBlock = new ProgramBlock();
                        currentBlock.channel = channel;
                        currentBlock.addProgram((TVProgram) program);
                        blocks.add(currentBlock);

                        currentBlock.startTime = time;

                        if (previousBlock != null) {
                            previousBlock.nextBlock = currentBlock;
                            currentBlock.previousBlock = previousBlock;
                        }
                        previousBlock = currentBlock;
                        continue;
                    }

                    final DateTime startTime = currentBlock.startTime;
                    // Comparing in the default zone splits blocks at local midnight, e.g. a block
                    // starting 23:00 on day 100 and a programme at 00:30 on day 101 give different
                    // days, so a new block starts.
                    final boolean sameDayBlock = time.toDateTime(DateTimeZone.getDefault()).getDayOfYear()
                                                 == startTime.toDateTime(DateTimeZone.getDefault()).getDayOfYear();
                    if (sameDayBlock) {
                        ((TVProgram) program).setIndex(currentBlock.programs.size());
                        currentBlock.addProgram((TVProgram) program);
                        continue;
                    }

                    // A day change closes the current block and opens a new one that begins with
                    // this programme.
                    ProgramBlock newBlock = new ProgramBlock();
                    newBlock.channel = channel;
                    blocks.add(newBlock);
                    newBlock.startTime = time;
                    newBlock.addProgram((TVProgram) program);

                    if (previousBlock != null) {
                        previousBlock.nextBlock = newBlock;
                        newBlock.previousBlock = previousBlock;
                    }

                    currentBlock = newBlock;
                    previousBlock = newBlock;
                }
            }
        }
    }
}
