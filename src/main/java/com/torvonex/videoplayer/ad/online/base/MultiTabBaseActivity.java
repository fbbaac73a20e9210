package com.torvonex.videoplayer.ad.online.base;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torvonex.videoplayer.ad.R;

import unnamed.TabClickListener;

/**
 * An online screen of pages under a row of tabs: the subclass gives the layout (with a
 * view_pager and a tabs row), the page adapter and the tab titles.
 */
public abstract class MultiTabBaseActivity extends OnlineBaseActivity {

    protected ViewPager viewPager;

    protected TabAdapter tabAdapter;

    public abstract int getLayoutId();

    public abstract PagerAdapter createAdapter();

    public abstract String[] getTabTitles();

    public static ViewPager getViewPager(MultiTabBaseActivity activity) {
        return activity.viewPager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(createAdapter());
        tabAdapter = new TabAdapter(this);
        tabAdapter.bind(getTabTitles());
    }

    public void setToolbarTitle(String title) {
        setTitle(title);
    }

    /** The row of tabs: one title each, a click shows its page. */
    public static class TabAdapter {
        public final MultiTabBaseActivity activity;

        public TabAdapter(MultiTabBaseActivity activity) {
            this.activity = activity;
        }

        public void bind(String[] titles) {
            ViewGroup row = activity.findViewById(R.id.tabs);
            row.removeAllViews();
            for (int i = 0; i < titles.length; i++) {
                TextView tab = (TextView) LayoutInflater.from(activity).inflate(R.layout.item_tab, row, false);
                tab.setText(titles[i]);
                tab.setOnClickListener(new TabClickListener(this, i));
                row.addView(tab);
            }
        }
    }
}
