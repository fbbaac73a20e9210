package com.torvonex.videoplayer.ad;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;

import com.torvonex.videoplayer.ad.online.base.MultiTabBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

import unnamed.ObservableList;
import unnamed.ShadowSpec;
import unnamed.TabListCache;
import unnamed.TabPagerAdapter;

/**
 * The launcher's online form: the tabs of the online home (TabListCache), one page each, opened
 * on the tab that the caller names (extra "tab").
 */
public class OnlineActivityMediaList extends MultiTabBaseActivity implements ObservableList.Listener {

    private TabListCache tabList;

    private TabPagerAdapter pagerAdapter;

    /** The download-feature guide's state (HighlightStarter shows it). */
    public ShadowSpec shadowSpec;

    public static void start(Context context, String tab, FromStack fromStack) {
        Intent intent = new Intent(context, OnlineActivityMediaList.class);
        intent.putExtra("tab", tab);
        intent.putExtra("fromList", fromStack);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabList = TabListCache.getInstance(this);
        tabList.addListener(this);
        tabList.loadNext();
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
