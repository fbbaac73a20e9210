/*
 * Loads and shows a Google Ad Manager interstitial through PublisherInterstitialAd, building on
 * the state handling of BaseInterstitialAd. doLoad builds a PublisherAdRequest from the optional
 * extras Bundle. It reads birthday, content URL, gender, family flag, publisher provided id and
 * request agent under fixed keys, and leaves out any value that is absent or invalid. Loading and
 * readiness combine the base flags with the SDK's own state.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import java.util.Date;

public final class DfpInterstitial extends BaseInterstitialAd {
  private PublisherInterstitialAd dfpAd;

  public DfpInterstitial(Context context, String adId, String type, Bundle extras) {
    super(context, adId, type, extras);
    dfpAd = new PublisherInterstitialAd(context);
    dfpAd.setAdUnitId(adId);
    dfpAd.setAdListener(this);
  }

  @Override public final void doLoad() {
    dfpAd.loadAd(buildAdRequest());
  }

  @Override public final void show2() {
    dfpAd.show();
  }

  @Override public final boolean isLoading() {
    // The ad counts as loading if either the base flag or the SDK says so, so a request still held
    // by the SDK counts even after the base flag clears.
    return super.isLoading() || dfpAd.isLoading();
  }

  @Override public final boolean isReady() {
    // Both must agree: the base readiness (not cancelled, not stale, not loading) and the SDK's
    // loaded state.
    return super.isReady() && dfpAd.isLoaded();
  }

  public static boolean isDfpType(String adType) {
    return TextUtils.equals(adType, "DFPInterstitial");
  }

  private PublisherAdRequest buildAdRequest() {
    //create a new builder
    PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();

    // An exception while reading extras is logged, and the request is built from whatever the
    // builder received before it.
    try {
      if (extras == null) {
        return builder.build();

      }

      //Add a birthday.
      Date birthdayDate = getBirthdayDate();
      if(birthdayDate != null) {
        builder.setBirthday(birthdayDate);
      }

      //Set the content URL.
      String contentUrl = getExtraString("key_dfp_interstitial_content_url");
      if(!TextUtils.isEmpty(contentUrl)) {
        builder.setContentUrl(contentUrl);
      }

      //Add a gender.
      int gender;
      if(extras != null && !TextUtils.isEmpty("key_dfp_interstitial_gender")) {
        gender = extras.getInt("key_dfp_interstitial_gender", -1);
      } else {
        gender = -1;
      }

      // A missing gender key yields -1, which is skipped; only values of 0 and above reach the
      // builder.
      if(gender >= 0) {
        builder.setGender(gender);
      }


      builder.setIsDesignedForFamilies(extras != null
          && !TextUtils.isEmpty("key_dfp_interstitial_for_family")
          && extras.getBoolean("key_dfp_interstitial_for_family", false));

      //Set the publisher provided ID.
      String ppId = getExtraString("key_dfp_interstitial_publisher_provided_id");
      if(!TextUtils.isEmpty(ppId)) {
        builder.setPublisherProvidedId(ppId);
      }

      //Set the request agent.
      String reqAgent = getExtraString("key_dfp_interstitial_request_agent");
      if(!TextUtils.isEmpty(reqAgent)) {
        builder.setRequestAgent(reqAgent);
      }
    } catch (Exception e) {
      Logger.logError(e);
    }


    return builder.build();
  }

  private Date getBirthdayDate() {
    if (extras == null) {
      return null;
    }

    Date birthdayDate = null;

    try {
      birthdayDate = new Date((long)extras.getLong("key_dfp_interstitial_birthday", -1));
      // The default -1 becomes a Date at -1 ms. Any time at or before the epoch counts as no
      // birthday, so a stored 0 is dropped as well.
      if (birthdayDate.getTime() <= 0) {
        birthdayDate = null;

      }
    } catch (Exception e) {
      Logger.logError(e);
    }

    return birthdayDate;
  }

  private String getExtraString(String key) {
    if (extras == null || TextUtils.isEmpty(key)) {
      return null;

    }

    return extras.getString(key, null);
  }
}
