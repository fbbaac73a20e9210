/*
 * Loads the detail page for one online resource and turns the response into a list of display
 * items plus typed fields. of fills the typed field that matches the resource's class. onResume
 * issues a GET to the detail URL and parses the body into an ArtistResource; onSuccess then
 * rebuilds items by the result's type and updates the matching typed field and feed. A
 * LoadCallback, if set, hears showLoading before each load and then success or failure; onPause
 * cancels the request.
 */
package unnamed;

import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.Album;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.MusicArtist;
import com.torvonex.videoplayer.ad.online.model.bean.next.music.PlayList;
import com.torvonex.videoplayer.ad.online.model.bean.next.publisher.ResourcePublisher;
import com.torvonex.videoplayer.ad.online.model.bean.next.tvshow.TvShow;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class ResourceDetailLoader {
    /**
     * The resource passed to of; every onResume reloads this same resource.
     */
    private OnlineResource resource;
    /**
     * The most recent request, kept so cancel can stop it; each load replaces it.
     */
    private ApiRequest request;

    /**
     * Only the first matching instanceof branch applies; a resource of any other class leaves
     * every typed field null until a load sets one.
     */
    public static ResourceDetailLoader of(OnlineResource resource) {
        ResourceDetailLoader loader = new ResourceDetailLoader();
        loader.resource = resource;
        if (resource instanceof TvShow) {
            loader.tvShow = (TvShow) resource;
        } else if (resource instanceof MusicArtist) {
            loader.musicArtist = (MusicArtist) resource;
        } else if (resource instanceof Album) {
            loader.album = (Album) resource;
        } else if (resource instanceof ResourcePublisher) {
            loader.publisher = (ResourcePublisher) resource;
        } else if (resource instanceof PlayList) {
            loader.playList = (PlayList) resource;
        }
        return loader;
    }

    /**
     * Receiver of load progress; every call to it is skipped while listener is null.
     */
    public interface LoadCallback {
        void showLoading();

        void onLoadSucceeded();

        void onLoadFailed();
    }

    /**
     * onResume updates paused, shows loading if a listener is set, and starts a fresh request for
     * the same resource. onPause updates paused and cancels the current request.
     */
    public void onResume() {
        paused = false;
        if (listener != null) {
            listener.showLoading();
        }
        load(resource);
    }

    public void onPause() {
        paused = true;
        cancel();
    }

    private void load(final OnlineResource resource) {
        // The URL is built from the resource's type name and id, so the resource must be non-null
        // and have a type.
        String url = ApiHeaders.detailUrl(resource.getType().typeName(), resource.getId());
        ApiRequest.Builder builder = new ApiRequest.Builder();
        builder.method = "GET";
        builder.url = url;
        // Replaces the stored request; an earlier request still running is not cancelled here.
        request = builder.build();
        request.execute(new ResourceCallback<Object>() {
            @Override
            public Object parse(String response) {
                // An empty or unparsable body still yields a blank ArtistResource rather than
                // null, so onSuccess runs its type checks on an empty result; parse errors are
                // reported, not thrown.
                ArtistResource result = new ArtistResource();
                if (!TextUtils.isEmpty(response)) {
                    try {
                        result.initFromJson(new JSONObject(response));
                    } catch (Exception e) {
                        ErrorReporter.report(e);
                    }
                }
                return result;
            }

            @Override
            public void onSuccess(ApiRequest apiRequest, Object data) {
                ArtistResource result = (ArtistResource) data;

                if (result != null) {
                    //reset items
                    if (!items.isEmpty()) {
                        // Items are rebuilt on every successful load, so repeated resumes do not
                        // pile up duplicate entries.
                        items.clear();
                    }

                    // feed is overwritten on each success, with null if the result has no redirect
                    // feed.
                    feed = result.redirectFeed;

                    // At most one type branch runs; a type none of them recognises leaves items
                    // empty while still reporting success.
                    if (ResourceTypeChecks.isTvShow(result.getType())) {
                        if (result.tvShow != null) {
                            tvShow = result.tvShow;
                            // For a TV show, the list starts with the show paired with its status,
                            // then its publisher if present, then the related resources: with a
                            // publisher and 3 related items, the publisher is second.
                            items.add(new TvShowWithState(tvShow, result.status));
                            if (tvShow.getPublisher() != null) {
                                items.add(tvShow.getPublisher());
                            }
                        }

                        if (result.relatedFlow != null) {
                            List<OnlineResource> resourceList = result.relatedFlow.getResourceList();
                            result.getName();
                            // Related resources are appended after any header entries, in the
                            // order passList returns them.
                            items.addAll(ResourceTitles.passList(resourceList));
                        }
                    } else if (ResourceTypeChecks.isMusicPlaylist(result.getType())) {
                        if (result.playList != null) {
                            playList = result.playList;
                            // Playlists and albums add one header item that carries the status;
                            // artists below add no header, only the related list.
                            items.add(new PlayListItem(playList, result.status));
                        }

                        if (result.relatedFlow != null) {
                            List<OnlineResource> resourceList = result.relatedFlow.getResourceList();
                            result.getName();
                            items.addAll(ResourceTitles.passList(resourceList));
                        }
                    } else if (ResourceTypeChecks.isMusicAlbum(result.getType())) {
                        if (result.album != null) {
                            album = result.album;
                            items.add(new AlbumItem(album, result.status));
                        }

                        if (result.relatedFlow != null) {
                            List<OnlineResource> resourceList = result.relatedFlow.getResourceList();
                            result.getName();
                            items.addAll(ResourceTitles.passList(resourceList));
                        }
                    } else if (ResourceTypeChecks.isMusicArtistOrSinger(result.getType())) {
                        if (result.musicArtist != null) {
                            musicArtist = result.musicArtist;
                        }

                        if (result.relatedFlow != null) {
                            List<OnlineResource> resourceList = result.relatedFlow.getResourceList();
                            result.getName();
                            items.addAll(ResourceTitles.passList(resourceList));
                        }
                    } else if (ResourceTypeChecks.isPublisher(result.getType())) {
                        if (result.publisher != null) {
                            publisher = result.publisher;
                        }

                        // For publishers, the banner flow comes before the related resources.
                        if (result.publisherBannerFlow != null) {
                            items.add(result.publisherBannerFlow);
                        }

                        if (result.relatedFlow != null) {
                            List<OnlineResource> resourceList = result.relatedFlow.getResourceList();
                            result.getName();
                            items.addAll(ResourceTitles.passList(resourceList));
                        }
                    }
                }

                // loadSucceeded changes only when a listener is set; without one, it keeps its
                // previous value.
                if (listener != null) {
                    loadSucceeded = true;
                    listener.onLoadSucceeded();
                }
            }

            @Override
            public void onError(ApiRequest request, Throwable e) {
                if (listener != null) {
                    loadSucceeded = false;
                    listener.onLoadFailed();
                }
            }
        });
    }

    public void cancel() {
        // Cancels whatever request is stored through AsyncTaskUtils; onPause calls this.
        AsyncTaskUtils.cancelTask(request);
    }

    public TvShow tvShow;
    public MusicArtist musicArtist;
    public Album album;
    public Feed feed;
    public PlayList playList;
    public ResourcePublisher publisher;
    /**
     * Display items in order; the initial capacity of 5 only sizes the backing array.
     */
    public ArrayList<Object> items = new ArrayList<>(5);
    /**
     * Set by the caller; null turns off every progress notification.
     */
    public LoadCallback listener;
    private boolean paused;
    /**
     * Outcome of the last load that finished while a listener was attached.
     */
    boolean loadSucceeded;
}
