/*
 * Carries ad setup values. Callers fill the Builder's public fields directly, then construct
 * AdOptions, which copies each value into the field of the same name.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public final class AdOptions {

    public int maxAgeMillis;
    public int layoutId;
    public Bundle extras;
    public Context context;
    public AdEventListener<AdWaterfall> listener;
    public Map<String, ManagedAd> adsById;
    public AdConfigParser parser;
    public AdRequestFactory adRequest;
    public AdRequestProvider adConfig;

    /**
     * The byte argument is ignored. Values are read from the builder once, so reassigning Builder
     * fields later has no effect here, while the Bundle and map objects themselves stay shared.
     */
    public AdOptions(Builder builder, byte ignored) {
        this(builder);
    }

    private AdOptions(Builder builder) {
        maxAgeMillis = builder.maxAgeMillis;
        layoutId = builder.layoutId;
        extras = builder.extras;
        context = builder.context;
        listener = builder.listener;
        adsById = builder.adsById;
        parser = builder.parser;
        adRequest = builder.adRequest;
        adConfig = builder.adConfig;
    }

    public static final class Builder {

        public int maxAgeMillis;
        public int layoutId;
        public Bundle extras;
        public Context context;
        public AdEventListener<AdWaterfall> listener;
        public Map<String, ManagedAd> adsById;
        public AdConfigParser parser;
        public AdRequestFactory adRequest;
        public AdRequestProvider adConfig;

    }

}
