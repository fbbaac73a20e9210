/*
 * Runs the search screen. onCreate wires three views: the results list, whose ResourceFlow
 * sections are drawn by a provider holding the shared query; the history chips loaded from
 * TagItem; and the hot-search list, filled by a background request. The go button, a hot-search
 * tap and a chip tap all end in search. search hides the hot list, saves the word, reloads the
 * chips, sets the shared query's keyword and swaps in a new SearchSectionLoader. That loader
 * reports through the listener methods, which refresh the results and the empty view.
 */
package com.torvonex.videoplayer.ad.online.features.search;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.base.OnlineBaseActivity;
import com.torvonex.videoplayer.ad.online.features.search.model.HotSearchResult;
import com.torvonex.videoplayer.ad.online.features.search.model.SuggestionItem;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import unnamed.HistoryRepository;
import unnamed.JsonHelper;
import unnamed.ObservableList;
import unnamed.SearchLoaderProvider;
import unnamed.SearchQuery;
import unnamed.SearchSectionLoader;
import unnamed.SuggestionAdapter;
import unnamed.TagItem;
import unnamed.TagItemAdapter;
import unnamed.TypeAdapter;

/**
 * The search screen: a keyword, kept in the search history, brings the server's result sections,
 * each a flow card whose clicks carry the search. The history's words stand as chips; a chip
 * searches its word again. Before a search, the server's hot searches are listed; a tap on one
 * searches it.
 */
public class SearchActivity extends OnlineBaseActivity implements ObservableList.Listener, TagItemAdapter.OnTagClickListener {

    /**
     * Null until the first search and replaced on each one; the previous loader is released first,
     * and the current one again in onDestroy.
     */
    private SearchSectionLoader loader;

    private TypeAdapter adapter;

    private final TypeAdapter chips = new TypeAdapter();

    private EditText keyword;

    private ListView hotSearches;

    /**
     * One query object lives as long as the screen; the provider keeps it, and search changes its
     * keyword in place.
     */
    private final SearchQuery query = SearchQuery.builder().build();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // opens the search history's store
        HistoryRepository.getInstance();
        adapter = new TypeAdapter();
        adapter.register(ResourceFlow.class, new SearchLoaderProvider(this, null, fromStack, query));
        RecyclerView results = findViewById(R.id.recycler_view);
        results.setLayoutManager(new LinearLayoutManager(this));
        results.setAdapter(adapter);
        chips.register(TagItem.class, new TagItemAdapter(this));
        // The chips show the history as stored when the screen opens; search reloads them after
        // saving a word.
        chips.items = TagItem.loadAll();
        RecyclerView history = findViewById(R.id.search_history);
        history.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        history.setAdapter(chips);
        keyword = findViewById(R.id.search_keyword);
        findViewById(R.id.search_go).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so a keyword of only spaces reaches search as empty and is not saved to
                // the history.
                search(keyword.getText().toString().trim());
            }
        });
        hotSearches = findViewById(R.id.hot_search_list);
        hotSearches.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped suggestion's text also fills the keyword box, so the go button
                // repeats the same search.
                String text = ((SuggestionItem) parent.getItemAtPosition(position)).text;
                keyword.setText(text);
                search(text);
            }
        });
        new AsyncTask<Void, Void, HotSearchResult>() {
            @Override
            protected HotSearchResult doInBackground(Void... params) {
                try {
                    // Any failure in the request or in parsing yields null, and onPostExecute then
                    // leaves the list without an adapter.
                    return HotSearchResult.parseFrom(JsonHelper.fromJson("https://api.streaming.example/v1/search/hot"));
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(HotSearchResult result) {
                if (result != null && result.resources != null) {
                    // This runs on the main thread after the background work, and the list gets an
                    // adapter only when resources came back.
                    hotSearches.setAdapter(new SuggestionAdapter(SearchActivity.this, result.resources));
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    protected void onDestroy() {
        if (loader != null) loader.release();
        super.onDestroy();
    }

    @Override
    public void onTagClick(TagItem tag, int position) {
        keyword.setText(tag.name);
        search(tag.name);
    }

    private void search(String keyword) {
        hotSearches.setVisibility(View.GONE);
        // An empty keyword still runs a search but is not added to the history.
        if (!TextUtils.isEmpty(keyword)) HistoryRepository.saveSearchWord(keyword);
        chips.items = TagItem.loadAll();
        chips.notifyDataSetChanged();
        query.keyword = keyword;
        if (loader != null) loader.release();
        // Each search builds a new loader for the keyword and registers this activity as its
        // listener.
        loader = new SearchSectionLoader(keyword, "type");
        loader.addListener(this);
        // The adapter reads the loader itself as its items, so notifyDataSetChanged in the
        // listener methods shows whatever the loader holds.
        adapter.items = loader;
        loader.reload();
    }

    @Override
    public void onLoadStart(ObservableList sender) {
    }

    @Override
    public void onLoadError(ObservableList sender, Throwable error) {
        // onLoadStart does nothing, so an empty view shown here stays until a later onLoaded with
        // sections hides it.
        findViewById(R.id.search_empty).setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoaded(ObservableList sender) {
        // Shown when the loaded result has no sections, hidden otherwise.
        findViewById(R.id.search_empty).setVisibility(sender.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onChanged(ObservableList sender) {
        adapter.notifyDataSetChanged();
    }
}
