/*
 * Shows one TagList as a two-column grid of tags. newInstance stores the list and the origin in
 * the arguments. onCreateView reads both back, binds each TagResource with a TagAdapter that
 * carries the origin, and returns the inflated RecyclerView itself as the fragment's view.
 */
package com.torvonex.videoplayer.ad.online.features.tag;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvonex.videoplayer.ad.R;
import com.torvonex.videoplayer.ad.online.fromstack.FromStack;
import com.torvonex.videoplayer.ad.online.model.bean.next.tag.TagList;
import com.torvonex.videoplayer.ad.online.model.bean.next.tag.TagResource;

import unnamed.TagAdapter;
import unnamed.TypeAdapter;

/**
 * One tab of the genre screen: the tags of one TagList in a grid; a tag opens its resources.
 */
public class GenreFragment extends Fragment {

    public static GenreFragment newInstance(TagList tagList, FromStack fromStack) {
        GenreFragment fragment = new GenreFragment();
        Bundle args = new Bundle();
        args.putSerializable("tagList", tagList);
        args.putSerializable("fromList", fromStack);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The tab layout's root must be a RecyclerView, because it is cast directly and returned
        // as the whole view.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_tab, container, false);
        TagList tagList = (TagList) getArguments().getSerializable("tagList");
        // The rows are the TagList's own resource list; only TagResource entries have a binder.
        TypeAdapter adapter = new TypeAdapter(tagList.getResourceList());
        adapter.register(TagResource.class, new TagAdapter((FromStack) getArguments().getSerializable("fromList")));
        list.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        list.setAdapter(adapter);
        return list;
    }
}
