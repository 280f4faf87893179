/* Stand-in for Facebook's Audience Network SDK: only the switches ConfigUtils sets by reflection. */
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();
    private static boolean debugBuild;
    private static boolean testMode;

    public static void clearTestDevices() {
        testDevices.clear();
    }

    public static void setDebugBuild(boolean debug) {
        debugBuild = debug;
    }

    public static boolean isDebugBuild() {
        return debugBuild;
    }

    public static void setTestMode(boolean test) {
        testMode = test;
    }

    /**
     * Returns only the stored flag, where Audience Network's own isTestMode takes a Context.
     */
    public static boolean isTestMode() {
        return testMode;
    }
}
