package com.torvonex.videoplayer.ad.privacy;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvonex.videoplayer.ad.ActivityPrivacyMX;
import com.torvonex.videoplayer.ad.R;

/**
 * The privacy notice: accepting allows tracking and personalised ads, declining refuses both.
 * The choice is stored where PrivacyUtil reads it, then the host opens the next screen.
 */
public class PrivacyUpdateFragment extends Fragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_privacy_update, container, false);
        view.findViewById(R.id.privacy_accept).setOnClickListener(this);
        view.findViewById(R.id.privacy_decline).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        boolean accepted = v.getId() == R.id.privacy_accept;
        PreferenceManager.getDefaultSharedPreferences(getActivity()).edit()
                .putBoolean("privacy_tracking_disabled", !accepted)
                .putInt("privacy_ad_consent", accepted ? -1 : 1).apply();
        ((ActivityPrivacyMX) getActivity()).launchNextScreen();
    }
}
