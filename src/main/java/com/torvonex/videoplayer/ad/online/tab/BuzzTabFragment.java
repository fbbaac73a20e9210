package com.torvonex.videoplayer.ad.online.tab;

import android.os.Bundle;

import com.torvonex.videoplayer.ad.online.model.bean.next.ResourceFlow;

/**
 * The "buzz" tab's page: a tab page whose click (BuzzTabClickListener) loads it again.
 */
public class BuzzTabFragment extends TabFragment {

    public static BuzzTabFragment newInstance(ResourceFlow flow) {
        BuzzTabFragment fragment = new BuzzTabFragment();
        Bundle args = new Bundle();
        args.putSerializable("flow", flow);
        fragment.setArguments(args);
        return fragment;
    }

    public void handleClick() {
        loader.reload();
    }
}
