/*
 * Adapts a list to the ViewPager protocol. Each instantiated position gets a fresh PageHolder from
 * the creator, whose view is built, filled with that item and added to the container. That view is
 * also the key the pager matches pages by. A null list counts as empty.
 */
package com.torvonex.videoplayer.ad.view.convenientbanner;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** The banner's pages: one PageHolder view per item of the list; a tap goes to the pager's listener. */
public class PageAdapter<T> extends PagerAdapter {
    private final PageHolderCreator creator;
    private final List<T> items;

    public PageAdapter(PageHolderCreator creator, List<T> items) {
        this.creator = creator;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A new holder is made on each call, so page views are not reused between positions.
        PageHolder holder = (PageHolder) creator.createHolder();
        View view = holder.createView(container.getContext());
        holder.updateUI(container.getContext(), items.get(position));
        // The cast ties this adapter to CBLoopViewPager containers. The click listener is read at
        // tap time, so setting it after pages exist still takes effect.
        final CBLoopViewPager pager = (CBLoopViewPager) container;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pager.onItemClickListener != null) {
                    pager.onItemClickListener.onPageClick(position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
