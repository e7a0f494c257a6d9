/*
 * Turns a millisecond time into the "m:ss" text shown beside the seekbar.
 */
package com.valmetra.offline.player.utils;

import java.util.Locale;

/**
 * Formats the player's times for display.
 */
public final class Formatter {

    private Formatter() {
    }

    /**
     * Formats a time in milliseconds as minutes and seconds, "m:ss".
     */
    public static String formatTimeFromMillis(int millis) {
        // Integer division drops the milliseconds, e.g. 61999 gives 61 s and "1:01". Minutes are
        // never folded into hours.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
