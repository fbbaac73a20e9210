/* Stand-in for Google Mobile Ads' doubleclick PublisherAdRequest: a request holds the network extras and targeting it was built with. */
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class PublisherAdRequest {
    final Map<Class<?>, Bundle> networkExtras;
    /**
     * Kept under plain string keys; no loader here reads it, whereas the SDK sends targeting with
     * the ad request.
     */
    final Bundle targeting;

    private PublisherAdRequest(Builder builder) {
        networkExtras = builder.networkExtras;
        targeting = builder.targeting;
    }

    public static final class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();
        private final Bundle targeting = new Bundle();

        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            networkExtras.put(adapter, extras);
            return this;
        }

        public Builder setBirthday(Date birthday) {
            targeting.putLong("birthday", birthday.getTime());
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            targeting.putString("contentUrl", contentUrl);
            return this;
        }

        public Builder setGender(int gender) {
            targeting.putInt("gender", gender);
            return this;
        }

        public Builder setIsDesignedForFamilies(boolean forFamilies) {
            targeting.putBoolean("designedForFamilies", forFamilies);
            return this;
        }

        public Builder setPublisherProvidedId(String id) {
            targeting.putString("publisherProvidedId", id);
            return this;
        }

        public Builder setRequestAgent(String agent) {
            targeting.putString("requestAgent", agent);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
