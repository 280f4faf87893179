/* Stand-in for the HMS SDK (not served by any registry here): only what this project calls. */
package com.huawei.hms.jos.games;

/** The game's float window; one per app. */
public class BuoyClient {
    private static boolean shown;

    /**
     * Draws nothing here, whereas HMS shows the game's floating window.
     */
    public void showFloatWindow() {
        shown = true;
    }

    public void hideFloatWindow() {
        shown = false;
    }

    public boolean isFloatWindowShown() {
        return shown;
    }
}
