package com.torvonex.videoplayer.ad.privacy;

/**
 * The ad-consent page. ActivityPrivacyMX creates it but shows PrivacyUpdateFragment, which
 * records the ad consent too.
 */
public class PrivacyAdmobFragment extends PrivacyUpdateFragment {
}
