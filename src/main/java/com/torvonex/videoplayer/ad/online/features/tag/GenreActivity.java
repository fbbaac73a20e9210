/*
 * Shows a tag collection as tabbed pages, one GenreFragment per tag list in it, under a toolbar
 * titled with the collection's name. The collection and from-stack arrive as intent extras;
 * onCreate turns the collection's entries into tab titles, and the pager adapter builds each page
 * from the entry at the same index, so tabs and pages stay aligned.
 */
package com.torvonex.videoplayer.ad.online.features.tag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.base.MultiTabBaseActivity;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.tag.TagList;
import com.torvonex.videoplayer.ad.online.model.bean.next.tag.TagsListCollection;

import java.util.ArrayList;

import unnamed.CollectionUtils;

/**
 * This class used to show genre content.
 */
public class GenreActivity extends MultiTabBaseActivity {

  private ArrayList<String> tabs = new ArrayList<>();

  private TagsListCollection tagCollection;

  /**
   * Method to start activity
   *
   * @param activity Context
   * @param list TagsListCollection
   * @param fromStack FromStack
   */
  public static void start(Context activity, TagsListCollection list,
      FromStack fromStack) {
    Intent localIntent = new Intent(activity, GenreActivity.class);
    localIntent.putExtra("TAG_LIST_COLLECTION", list);
    localIntent.putExtra("fromList", fromStack);
    activity.startActivity(localIntent);
  }

  @Override
  public final int getLayoutId() {
    return R.layout.activity_genre;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Intent intent = getIntent();
    if (intent != null) {
      tagCollection = (TagsListCollection) intent
          .getSerializableExtra("TAG_LIST_COLLECTION");
      if (tagCollection != null && !CollectionUtils.isEmpty(
          tagCollection.getResourceList())) {
        for (int i = 0; i < tagCollection.getResourceList().size(); i++) {
          // Every entry of the resource list is cast to TagList; an entry of another type throws
          // ClassCastException.
          TagList item = (TagList) tagCollection.getResourceList().get(i);
          tabs.add(item.getName());
        }
      }
    }
    // Tabs are filled before super.onCreate so the titles and page count are ready for anything
    // the base class calls during it.
    super.onCreate(savedInstanceState);
    if (tagCollection != null) {
      setToolbarTitle(tagCollection.getName());
    }
  }

  @Override
  public final PagerAdapter createAdapter() {
    return new FragmentPagerAdapter(getSupportFragmentManager()) {
      @Override
      public final int getCount() {
        // Zero when the extra was missing or its list empty, so getItem is never reached with a
        // null collection.
        return tabs.size();
      }

      @Override
      public final Fragment getItem(int i) {
        // Page i uses entry i, the same entry whose name became tab title i.
        return GenreFragment.newInstance((TagList) tagCollection.getResourceList().get(i), fromStack);
      }
    };
  }

  @Override
  public final String[] getTabTitles() {
    String[] tabTitles = new String[tabs.size()];
    return tabs.toArray(tabTitles);
  }
}
