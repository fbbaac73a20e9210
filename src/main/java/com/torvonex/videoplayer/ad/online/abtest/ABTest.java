/*
 * Declares the JSON-style config types for A/B tests (a Config holding SingleTest entries, each
 * with an id and strategy) and two static tables keyed by style key. The class loader fills both
 * tables once, when ABTest is first initialized.
 */
package com.torvonex.videoplayer.ad.online.abtest;

import java.io.IOException;
import java.util.HashMap;

import unnamed.ABTestConfig;
import unnamed.HomeStyle;
import unnamed.StyleProvider;

public final class ABTest {

    public static class LoaderError extends IOException {}

    @ABTestConfig
    public static class SingleTest {

        public String id;

        public String strategy;
    }

    @ABTestConfig
    public static class Config {

        public SingleTest[] testGroup;
    }

    private static final HashMap<String, StyleProvider[]> groupsByKey = new HashMap<>();

    private static final HashMap<String, StyleProvider> defaultsByKey = new HashMap<>();

    // Registers all home styles under their key, the first one being the default.
    static {
        // HomeStyle must declare at least one value, because element 0 supplies the default style
        // and an empty array would throw here during class initialization.
        HomeStyle[] homeStyles = HomeStyle.values();
        String key = HomeStyle.getStyleKey();
        groupsByKey.put(key, homeStyles);
        defaultsByKey.put(key, homeStyles[0].getStyle());
    }

    private static ABTest instance = null;
}
