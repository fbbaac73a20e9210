package com.torvonex.videoplayer.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.torvonex.videoplayer.ActivityMediaList;
import com.torvonex.videoplayer.L;
import com.torvonex.videoplayer.ad.online.base.MultiTabBaseActivity;
import com.torvonex.videoplayer.ad.online.features.download.DownloadManagerActivity;
import com.torvonex.videoplayer.ad.online.features.language.LanguageSelectActivity;
import com.torvonex.videoplayer.ad.online.features.search.SearchActivity;
import com.torvonex.videoplayer.ad.online.features.subscription.MySubscriptionActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;
import com.torvonex.videoplayer.list.MediaListFragment;

import unnamed.AdItem;
import unnamed.AdEventListener;
import unnamed.AdManager;
import unnamed.AdPanel;
import unnamed.AnalyticsEvents;
import unnamed.FromStackUtil;
import unnamed.HighlightStarter;
import unnamed.ObservableList;
import unnamed.ShadowSpec;
import unnamed.TabListCache;
import unnamed.TabPagerAdapter;

/**
 * The launcher's online form: the tabs of the online home (TabListCache), one page each, opened
 * on the tab that the caller names (extra "tab"); its footer switches between them and the local
 * media list, the page that "local" names. Its top bar opens the search and the downloads;
 * the first time it shows, a guide points at the download button. Its menu opens the language
 * choice and the user's subscriptions. It stands in for the launcher, whose ads it loads and shows on the
 * local list.
 */
public class OnlineActivityMediaList extends MultiTabBaseActivity implements ObservableList.Listener, MediaListFragment.ListHost {

    private TabListCache tabList;

    private TabPagerAdapter pagerAdapter;

    /** The download-feature guide's state (HighlightStarter shows it). */
    public ShadowSpec shadowSpec;

    /** The footer's page in view: "local", the local media list, or "online", the tabs. */
    private String footerTab;

    /** Once the ad config has come, the slots load their ads, as on the launcher. */
    private final BroadcastReceiver configReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AdManager.getInstance().getNativeSlot("nativeForFlow").loadAds();
            AdManager.getInstance().getFullScreenSlot("nativeForMeidaList").reload();
        }
    };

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
        tabList.reload();
        findViewById(R.id.iv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(v.getContext(), SearchActivity.class).putExtra("fromList", homeFrom()));
            }
        });
        findViewById(R.id.iv_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadManagerActivity.start(v.getContext(), homeFrom());
            }
        });
        shadowSpec = new ShadowSpec(this, getWindow().getDecorView());
        final SharedPreferences prefs = getSharedPreferences("online", MODE_PRIVATE);
        if (prefs.getBoolean("download_guide_show", true)) {
            // once shown, the guide is not shown again
            shadowSpec.onShownMessage = Message.obtain(new Handler(), new Runnable() {
                @Override
                public void run() {
                    prefs.edit().putBoolean("download_guide_show", false).apply();
                }
            });
            // after the first layout, which gives the button its place
            findViewById(R.id.iv_download).post(new Runnable() {
                @Override
                public void run() {
                    new HighlightStarter(OnlineActivityMediaList.this).showHighlight();
                }
            });
        }
    }

    private FromStack homeFrom() {
        return fromStack == null ? FromStackUtil.fromStackOf(FromStackUtil.homePageFrom())
                : fromStack.newAndPush(FromStackUtil.homePageFrom());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.online_home, menu);
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_language) {
            LanguageSelectActivity.start(this, homeFrom());
            return true;
        } else if (item.getItemId() == R.id.menu_subscription) {
            MySubscriptionActivity.start(this, homeFrom());
            return true;
        }
        return super.onMenuItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // As the launcher does, each start rescans the media roots; the local list reloads when
        // the directory changes.
        L.directoryCache.request(ActivityMediaList.RESCAN);
    }

    /** As the launcher does, the shown home loads the ad config and the slots of the flows and the local list. */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && AdManager.isEnabled()) {
            AdManager.getInstance().loadConfig(getApplicationContext());
            configReceiver.onReceive(this, null);
        }
    }

    /** As on the launcher, the local list's slot reloads when ready, and its loaded ad refreshes the local list. */
    private final AdEventListener<AdPanel> listAdListener = new AdEventListener<AdPanel>() {
        @Override
        public void onReady(AdPanel panel) {
            panel.reload();
        }

        @Override
        public void onOpened(AdPanel panel, AdItem ad) {
        }

        @Override
        public void onFailed(AdPanel panel, AdItem ad, int errorCode) {
        }

        @Override
        public void onClicked(AdPanel panel, AdItem ad) {
        }

        @Override
        public void onClosed(AdPanel panel, AdItem ad) {
        }

        @Override
        public void onLoaded(AdPanel panel, AdItem ad) {
            Fragment f = getSupportFragmentManager().findFragmentById(R.id.local_container);
            if (f instanceof MediaListFragment && ((MediaListFragment) f).dataSource != null) {
                ((MediaListFragment) f).dataSource.notifyChanged();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        if (AdManager.isEnabled()) {
            // set on each resume: the launcher, finished, clears the slot's listener when destroyed
            AdManager.getInstance().getFullScreenSlot("nativeForMeidaList").listener = listAdListener;
            IntentFilter filter = new IntentFilter("com.mxplay.monetize.AD_CONFIG_LOADED");
            // the app's own broadcast: from API 33 a receiver says whether others may send to it
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(configReceiver, filter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(configReceiver, filter);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            unregisterReceiver(configReceiver);
        } catch (IllegalArgumentException notRegistered) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        AdMediaListFragment.onActivityStop();
    }

    @Override
    protected void onDestroy() {
        tabList.removeListener(this);
        AdMediaListFragment.onActivityDestroy();
        if (AdManager.isEnabled() && AdManager.getInstance().getFullScreenSlot("nativeForMeidaList").listener == listAdListener) {
            AdManager.getInstance().getFullScreenSlot("nativeForMeidaList").listener = null;
        }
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
            getSupportFragmentManager().beginTransaction().add(R.id.local_container, new AdMediaListFragment())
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
        MediaListFragment fragment = new AdMediaListFragment();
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
