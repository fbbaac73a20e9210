package com.torvonex.videoplayer.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;

import com.torvonex.videoplayer.ActivityMediaList;
import com.torvonex.videoplayer.L;
import com.torvonex.videoplayer.ad.online.base.MultiTabBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.list.MediaListFragment;

import unnamed.AnalyticsEvents;
import unnamed.ObservableList;
import unnamed.ShadowSpec;
import unnamed.TabListCache;
import unnamed.TabPagerAdapter;

/**
 * The launcher's online form: the tabs of the online home (TabListCache), one page each, opened
 * on the tab that the caller names (extra "tab"); its footer switches between them and the local
 * media list, the page that "local" names.
 */
public class OnlineActivityMediaList extends MultiTabBaseActivity implements ObservableList.Listener, MediaListFragment.ListHost {

    private TabListCache tabList;

    private TabPagerAdapter pagerAdapter;

    /** The download-feature guide's state (HighlightStarter shows it). */
    public ShadowSpec shadowSpec;

    /** The footer's page in view: "local", the local media list, or "online", the tabs. */
    private String footerTab;

    public static void start(Context context, String tab, FromStack fromStack) {
        Intent intent = new Intent(context, OnlineActivityMediaList.class);
        intent.putExtra("tab", tab);
        intent.putExtra("fromList", fromStack);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View.OnClickListener footer = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tab = v.getId() == R.id.footer_local ? "local" : "online";
                showFooterTab(tab);
                AnalyticsEvents.sendFooterSelection(tab, false);
            }
        };
        findViewById(R.id.footer_local).setOnClickListener(footer);
        findViewById(R.id.footer_online).setOnClickListener(footer);
        showFooterTab("local".equals(getIntent().getStringExtra("tab")) ? "local" : "online");
        tabList = TabListCache.getInstance(this);
        tabList.addListener(this);
        tabList.loadNext();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // As the launcher does, each start rescans the media roots; the local list reloads when
        // the directory changes.
        L.directoryCache.request(ActivityMediaList.RESCAN);
    }

    @Override
    protected void onDestroy() {
        tabList.removeListener(this);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.online_activity_media_list;
    }

    @Override
    public PagerAdapter createAdapter() {
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
        return pagerAdapter;
    }

    @Override
    public String[] getTabTitles() {
        String[] titles = new String[pagerAdapter.flows.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = pagerAdapter.flows.get(i).getName();
        }
        return titles;
    }

    private void showTabs() {
        pagerAdapter.flows = tabList.copyItems();
        pagerAdapter.notifyDataSetChanged();
        tabAdapter.bind(getTabTitles());
        String tab = getIntent().getStringExtra("tab");
        for (int i = 0; i < pagerAdapter.flows.size(); i++) {
            ResourceFlow flow = pagerAdapter.flows.get(i);
            if (TextUtils.equals(tab, flow.getId())) {
                viewPager.setCurrentItem(i);
            }
        }
        // The adapter has removed every fragment of the home, the local list too.
        showFooterTab(footerTab);
    }

    private void showFooterTab(String tab) {
        footerTab = tab;
        boolean local = "local".equals(tab);
        findViewById(R.id.local_container).setVisibility(local ? View.VISIBLE : View.GONE);
        viewPager.setVisibility(local ? View.GONE : View.VISIBLE);
        ((View) findViewById(R.id.tabs).getParent()).setVisibility(local ? View.GONE : View.VISIBLE);
        if (local && getSupportFragmentManager().findFragmentById(R.id.local_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.local_container, new MediaListFragment())
                    .commitNowAllowingStateLoss();
        }
    }

    /** The bar stays the home's: the local list's storage roots are not shown on it. */
    @Override
    public void setSubtitle(CharSequence subtitle) {
    }

    @Override
    public void refresh() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.local_container);
        if (f instanceof MediaListFragment && f.getView() != null) {
            ((MediaListFragment) f).reload();
        }
    }

    /** Opens the page of the folder's videos above the local list, as the launcher does. */
    @Override
    public void openFolder(String path) {
        MediaListFragment fragment = new MediaListFragment();
        Bundle args = new Bundle();
        args.putString(MediaListFragment.ARG_PATH, path);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.local_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onLoadStart(ObservableList sender) {
    }

    @Override
    public void onLoadError(ObservableList sender, Throwable error) {
    }

    @Override
    public void onLoaded(ObservableList sender) {
        showTabs();
    }

    @Override
    public void onChanged(ObservableList sender) {
        showTabs();
    }
}
