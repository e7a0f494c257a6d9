/*
 * Wraps Thread.sleep so that callers do not handle InterruptedException, while the interruption
 * still stays visible to them.
 */
package com.valmetra.offline.player.utils;

/**
 * Thread helpers.
 */
public final class ThreadUtil {

    private ThreadUtil() {
    }

    /**
     * Sleeps for the given time; an interruption ends the sleep early and keeps the thread's
     * interrupted flag set.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the flag that catching cleared, so a calling loop can still see the
            // interruption and stop.
            Thread.currentThread().interrupt();
        }
    }
}
