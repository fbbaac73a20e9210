package com.torvonex.videoplayer.ad.online.tab;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

/**
 * The page of one tab of the online home, for the tab's flow (argument "flow").
 */
public class TabFragment extends Fragment {

    public static TabFragment newInstance(ResourceFlow flow) {
        TabFragment fragment = new TabFragment();
        Bundle args = new Bundle();
        args.putSerializable("flow", flow);
        fragment.setArguments(args);
        return fragment;
    }
}
