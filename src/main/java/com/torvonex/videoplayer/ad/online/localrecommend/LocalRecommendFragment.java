/*
 * Fetches a flow of online videos for a local file's path and duration and lists them in a
 * horizontal row. Loading starts in onViewCreated and again from the retry view, both through
 * LocalRecommendRefresher. On success the result replaces the adapter's items and is kept as the
 * card passed on when a feed is opened; on failure the retry view shows.
 */
package com.torvonex.videoplayer.ad.online.localrecommend;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvonex.videoplayer.ActivityScreen;
import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.Feed;
import com.torvonex.videoplayer.ad.online.model.bean.LocalVideoInfo;
import com.torvonex.videoplayer.ad.online.model.bean.next.OnlineResource;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import unnamed.ApiRequest;
import unnamed.ItemAdapter;
import unnamed.LandscapeFeedAdapter;
import unnamed.LocalRecommendRefresher;
import unnamed.LocalVideoFlowRequest;
import unnamed.OrientationTypeResolver;
import unnamed.PortraitFeedAdapter;
import unnamed.ResourceCallback;

/**
 * The online videos recommended for a local video, in cards that follow the orientation; a tap
 * plays one online. When they can't be had, a tap on the retry view asks again.
 */
public class LocalRecommendFragment extends Fragment implements OnlineResource.ClickListener {
    private final ItemAdapter adapter = new ItemAdapter();
    private LocalVideoFlowRequest request;
    private ResourceFlow flow;
    private View retryView;

    public static LocalRecommendFragment newInstance(String path, long duration) {
        LocalRecommendFragment fragment = new LocalRecommendFragment();
        Bundle args = new Bundle();
        args.putString("path", path);
        args.putLong("duration", duration);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_recommend, container, false);
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Feed items get either a portrait or a landscape card adapter, and the
        // OrientationTypeResolver chooses between them.
        adapter.register(Feed.class).to(new PortraitFeedAdapter(this), new LandscapeFeedAdapter(this))
                .withClassResolver(new OrientationTypeResolver(this));
        list.setAdapter(adapter);
        retryView = view.findViewById(R.id.retry);
        retryView.setOnClickListener(v -> new LocalRecommendRefresher(this).run());
        // The request is built once per view from the arguments set in newInstance; duration
        // travels as a long.
        request = new LocalVideoFlowRequest(new LocalVideoInfo(getArguments().getString("path"), getArguments().getLong("duration")));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has set the retry view and the request.
        new LocalRecommendRefresher(this).run();
    }

    /** Asks the server for the recommendations. */
    public void load() {
        // Hidden before each request, so a retry that succeeds leaves it gone.
        retryView.setVisibility(View.GONE);
        request.requestFlow(new ResourceCallback<ResourceFlow>() {
            @Override
            public void onSuccess(ApiRequest apiRequest, ResourceFlow result) {
                // Kept for onClick, which passes it to Feed.open as the card the clicked feed came
                // from.
                flow = result;
                adapter.items = result.getResourceList();
                adapter.notifyDataSetChanged();
                // Only an ActivityScreen host is told that the recommendations are shown.
                if (getActivity() instanceof ActivityScreen) {
                    ((ActivityScreen) getActivity()).setLocalRecommendShown(true);
                }
            }

            @Override
            public void onError(ApiRequest apiRequest, Throwable e) {
                // Items from an earlier success stay listed behind the retry view.
                retryView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(OnlineResource resource, int position) {
        // Passes no tab or playlist and a new FromStack; the seven-argument open adds a null
        // fromLabel.
        Feed.open(getActivity(), null, flow, (Feed) resource, null, new FromStack(), position);
    }
}
