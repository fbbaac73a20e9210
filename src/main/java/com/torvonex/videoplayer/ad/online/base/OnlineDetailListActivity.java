package com.torvonex.videoplayer.ad.online.base;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torvonex.videoplayer.ad.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemAdapter;
import unnamed.LoadStateListener;
import unnamed.ResourceDetailLoader;

/**
 * A details page that lists what its presenter's ResourceDetailLoader loads. The presenters report
 * onRetry when a load starts, onLoading when it ends, onSuccess for an empty answer and onError
 * for a failed one; the retry view loads again.
 */
public abstract class OnlineDetailListActivity extends OnlineBaseActivity implements LoadStateListener.LoadStateCallbacks {
    protected final ItemAdapter adapter = new ItemAdapter(new ArrayList());
    private View progress;
    private View retry;

    protected abstract ResourceDetailLoader loader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.online_detail_list);
        RecyclerView list = findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        progress = findViewById(R.id.progress);
        retry = findViewById(R.id.retry);
        retry.setOnClickListener(v -> loader().onResume());
    }

    @Override
    protected void onResume() {
        super.onResume();
        loader().onResume();
    }

    @Override
    protected void onDestroy() {
        loader().cancel();
        super.onDestroy();
    }

    /** Shows the loaded items. */
    protected void show(List<?> items) {
        adapter.items.clear();
        adapter.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /** Puts the page's header above the loaded items. */
    protected void showHeader(Object header) {
        adapter.items.add(0, header);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRetry() {
        retry.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoading() {
        progress.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess() {
        show(new ArrayList<>());
    }

    @Override
    public void onError() {
        retry.setVisibility(View.VISIBLE);
    }
}
