/*
 * Reads the screen width, in pixels, from an activity's display metrics.
 */
package com.valmetra.offline.player.utils;

import android.app.Activity;

/**
 * Screen measures.
 */
public final class UnitUtils {

    private UnitUtils() {
    }

    /**
     * The width of the activity's screen in pixels.
     */
    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }
}
