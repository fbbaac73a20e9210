package com.torvonex.videoplayer.ad.online.tab;

import android.os.Bundle;

import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

/**
 * The home tab page of the online home: a tab page that also knows its position among the tabs
 * (argument "position").
 */
public class HomeFragment extends TabFragment {

    public static HomeFragment newInstance(ResourceFlow flow, int position) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putSerializable("flow", flow);
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }
}
