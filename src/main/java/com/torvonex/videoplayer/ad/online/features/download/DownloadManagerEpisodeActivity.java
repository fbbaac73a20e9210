/*
 * Reuses the download list for a single show's episodes. The show id from the intent drives load,
 * which asks the observer for that show only. onTasksLoaded flattens the seasons it receives into
 * one list of episode tasks before handing them to the base list. Only video rows are registered,
 * and this page's own tip, select-all and delete listeners replace the ones the base sets up.
 */
package com.torvonex.videoplayer.ad.online.features.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadAdapter;
import unnamed.DownloadItem;
import unnamed.DownloadManager;
import unnamed.EpisodeDeleteListener;
import unnamed.EpisodeHideViewClickListener;
import unnamed.EpisodeSelectAllListener;
import unnamed.ItemAdapter;

/**
 * One show's downloaded episodes, season by season, with the download list's state, select-all,
 * delete and tip.
 */
public class DownloadManagerEpisodeActivity extends DownloadManagerActivity {
    String showId;

    public static void start(Context context, String showId, String showName, FromStack fromStack) {
        context.startActivity(new Intent(context, DownloadManagerEpisodeActivity.class)
                .putExtra("id", showId).putExtra("name", showName).putExtra("fromList", fromStack));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must be set before super.onCreate, because the base onCreate ends by calling load, which
        // reads showId.
        showId = getIntent().getStringExtra("id");
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("name"));
        // These listeners are set after the base ones, so they replace them.
        findViewById(R.id.tip_close).setOnClickListener(new EpisodeHideViewClickListener(this));
        selectAllView.setOnClickListener(new EpisodeSelectAllListener(this));
        deleteView.setOnClickListener(new EpisodeDeleteListener(this));
    }

    @Override
    protected void registerBinders(ItemAdapter adapter) {
        adapter.register(DownloadItem.class, new DownloadAdapter(this));
    }

    @Override
    protected void load() {
        taskObserver.query(showId);
    }

    @Override
    protected Runnable reloadTask() {
        // After a deletion this page queries its show again instead of running the base refresh
        // task.
        return this::load;
    }

    /** The show's seasons arrive with their episodes; the list shows the episodes. */
    @Override
    public void onTasksLoaded(List<DownloadManager.DownloadTask> taskList) {
        List<DownloadManager.DownloadTask> episodes = new ArrayList<>();
        // Every task received here is cast to a season, and the episodes of all seasons are joined
        // in the order the seasons arrive.
        for (DownloadManager.DownloadTask season : taskList) {
            episodes.addAll(((DownloadManager.TvShowSeasonTask) season).episodes);
        }
        super.onTasksLoaded(episodes);
    }
}
