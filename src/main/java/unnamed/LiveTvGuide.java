/*
 * Loads the channel list and one channel's programme schedule and reports progress to a Listener.
 * loadResource cancels pending requests and fetches the channel list if none is held. It then
 * fetches the channel's schedule unless the 10-entry LRU cache holds a usable one. loadState
 * counts finished parts and onLoaded fires once it passes 1, i.e. after both the list and the
 * schedule are in. The first error sets it to -1, which silences further callbacks until the next
 * load. applySchedule installs the schedule's channel and blocks.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;
import android.util.LruCache;

import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVChannel;
import com.torvonex.videoplayer.ad.online.model.bean.next.livetv.TVProgram;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

public final class LiveTvGuide {

    public static ResourceFlow currentFlow;
    
    /**
     * Static, so a list loaded by one guide is reused by every guide and by the static lookups;
     * null until the first list response.
     */
    public static List<TVChannel> channels;
    public TVChannel channel;
    /**
     * Keyed by resource id and holding at most 10 schedules, since LruCache counts each entry as
     * one by default.
     */
    LruCache<String, ChannelSchedule> cache;
    // Counts finished requests while loading; -1 once a request has failed
    int loadState;
    Listener listener;
    private List<ProgramBlock> blocks;
    private ApiRequest channelListRequest;
    private ApiRequest programRequest;
    /**
     * Created in the constructor, so it posts to that thread's Looper.
     */
    private Handler handler;

    public LiveTvGuide(TVChannel channel, Listener listener) {
        this.blocks = new ArrayList<>(1);
        
        this.channel = channel;
        this.listener = listener;
        this.cache = new LruCache<>(10);
        handler = new Handler();
    }

    /**
     * Requests only when the channel list or the blocks are empty; otherwise it just cancels
     * pending requests and resets loadState.
     */
    public final void refresh() {
        loadResource(channel, false);
    }

    /**
     * Passes tab as true, so a load always starts even when data is held.
     */
    public final void selectChannel(int position) {
        // The channel asked for is kept, so a refresh after a failed switch loads it again.
        loadResource(channel = getChannel(position), true);
    }

    /**
     * Get current programme blocks
     */
    public final List<ProgramBlock> getBlocks() {
        // Never returns null.
        return blocks == null
               ? Collections.<ProgramBlock>emptyList()
               : blocks;
    }

    public static List<TVChannel> getChannels() {
        return channels == null
               ? Collections.<TVChannel>emptyList()
               : channels;
    }

    /**
     * Needs the channel list loaded; an index below 0 or past the end gives null.
     */
    public static TVChannel getChannel(int index) {
        return index < 0 || index >= channels.size()
               ? null
               : channels.get(index);
    }

    /**
     * Matches by id and returns the first hit, or -1; needs the channel list loaded.
     */
    public static int indexOfChannel(TVChannel channel) {
        int index = 0;
        for (TVChannel channelItem : channels) {
            if (channelItem.getId().equals(channel.getId())) {
                return index;
            }
            index++;
        }

        return -1;
    }

    private void loadResource(OnlineResource resource, boolean tab) {
        cancelRequests();
        // Clears the count from a cancelled load and the -1 from a failed one.
        loadState = 0;

        if (tab || getChannels().isEmpty() || getBlocks().isEmpty()) {
            // Load channel list
            if (getChannels().isEmpty()) {
                ApiRequest.Builder builder = new ApiRequest.Builder();
                builder.method = "GET";
                builder.url = "https://api.example/v1/paging/live_channels/all";
                channelListRequest = builder.build();
                channelListRequest.execute(new ResourceCallback<Object>() {

                    @Override
                    public Object parse(String response) {
                        return LiveTvGuide.this.parseResources(response);
                    }

                    @Override
                    public void onSuccess(ApiRequest arg1, Object response) {
                        ResourceList rp = (ResourceList) response;
                        // Unchecked cast: every parsed resource is taken to be a TVChannel.
                        channels = (List<TVChannel>) (List) rp.resources;
                        if (loadState >= 0) {
                            loadState++;
                            // Whichever part finishes second triggers onLoaded, e.g. list done
                            // gives 1, then schedule applied gives 2, which fires.
                            if (loadState > 1) {
                                if (listener != null) {
                                    listener.onLoaded();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiRequest arg0, Throwable arg1) {
                        if (loadState >= 0) {
                            loadState = -1;

                            if (listener != null) {
                                listener.onError();
                            }
                        }
                    }
                });
            } else {
                // A held channel list counts as one finished part, so applying the schedule alone
                // reaches 2.
                loadState = 1;
            }

            if (listener != null) {
                listener.onLoading();
            }
            // Clears the shown blocks while the new schedule loads; the replacement is an
            // immutable empty list.
            if (!getBlocks().isEmpty()) {
                blocks = Collections.emptyList();
            }

            ChannelSchedule cached = cache.get(resource.getId());
            // A cached entry is used only if it has a channel and at least one block; any other
            // entry is dropped and fetched again.
            if (cached == null || cached.channel == null || CollectionUtils.isEmpty(cached.blocks)) {
                cache.remove(resource.getId());
                String url = ApiHeaders.detailUrl(resource.getType().typeName(),
                                                  TVChannel.normalizeId(resource.getId()));

                ApiRequest.Builder builder = new ApiRequest.Builder();
                builder.method = "GET";
                builder.url = url;
                programRequest = builder.build();

                programRequest.execute(new ResourceCallback<Object>() {

                    @Override
                    public Object parse(String response) {
                        return parseSchedule(response);
                    }

                    @Override
                    public void onSuccess(ApiRequest arg1, Object response) {
                        ChannelSchedule schedule = (ChannelSchedule) response;
                        // A null channel means the body was empty, failed to parse or had no
                        // profile; it is handled like a request error.
                        if (schedule.channel == null) {
                            onError(arg1, null);
                            return;
                        }
                        // Cached even when it has no blocks; the check above evicts such an entry
                        // on the next lookup.
                        cache.put(resource.getId(), schedule);
                        applySchedule(schedule);
                    }

                    // Always returns a schedule; parse errors are reported instead of thrown, so
                    // they reach onSuccess and are caught by the channel check.
                    private static ChannelSchedule parseSchedule(String response) {
                        ChannelSchedule schedule = new ChannelSchedule();
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                JSONObject json = new JSONObject(response);
                                schedule.parseFrom(json);
                            } catch (Exception e) {
                                ErrorReporter.report(e);
                            }
                        }
                        return schedule;
                    }

                    @Override
                    public void onError(ApiRequest arg0, Throwable arg1) {
                        if (loadState >= 0) {
                            loadState = -1;

                            if (listener != null) {
                                listener.onError();
                            }
                        }
                    }
                });
            } else {
                // Posted instead of called, so onLoaded for a cached schedule reaches the listener
                // only after loadResource has returned and onLoading has been sent.
                handler.post(() -> applySchedule(cached));
            }
        }
    }

    public final void cancelRequests() {
        AsyncTaskUtils.disposeAll(programRequest);
        AsyncTaskUtils.disposeAll(channelListRequest);
    }

    /**
     * Overwrites the current channel with the schedule's channel and counts one finished part.
     */
    final void applySchedule(ChannelSchedule schedule) {
        channel = schedule.channel;
        blocks = schedule.blocks;

        if (loadState >= 0) {
            loadState++;

            if (loadState > 1) {
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        }
    }

    /**
     * Never returns null: failures go to HttpClientUtils.rethrowUnchecked, and if that returns, a
     * RuntimeException is thrown.
     */
    private ResourceList parseResources(String response) {
        try {
            final JSONObject json = new JSONObject(response);
            final JSONArray jsonResourceList = json.getJSONArray("resources");
            if (jsonResourceList != null) {
                return new ResourceList(OnlineResource.from(jsonResourceList));
            }
        } catch (Exception e) {
            HttpClientUtils.rethrowUnchecked(e);
        }
        throw new RuntimeException();
    }

    /**
     * onLoading comes once per load that makes requests, onLoaded after both parts, and onError at
     * most once per load.
     */
    public interface Listener {

        void onLoading();

        void onLoaded();

        void onError();
    }

    /**
     * Programmes of one channel that start on the same local day, linked to the blocks before and
     * after.
     */
    public static final class ProgramBlock {

        public TVChannel channel;
        public List<TVProgram> programs;
        public DateTime startTime;
        public ProgramBlock nextBlock;
        public ProgramBlock previousBlock;
        
        public ProgramBlock() {
            programs = new ArrayList<>();
        }

        /**
         * Scans in list order for the first programme with start <= time < stop, time in epoch ms;
         * e.g. 10:00 to 11:00 matches at 10:00 but not at 11:00. Returns null if none match.
         */
        public final TVProgram findProgramAt(long time) {
            TVProgram result = null;

            for (TVProgram program : programs) {
                if (program.getStartTime().getMillis() <= time
                        && program.getStopTime().isAfter(time)) {
                    result = program;
                    break;
                }
            }

            return result;
        }

        public final void addProgram(TVProgram program) {
            programs.add(program);
        }

        /**
         * Returns null for a null list or an index out of range instead of throwing.
         */
        public final TVProgram getProgram(int position) {
            return programs == null || position < 0 || position >= programs.size()
                   ? null
                   : programs.get(position);
        }
    }
}
