/*
 * Checks the "m:ss" format, including two-digit seconds and minutes past an hour.
 */
package com.valmetra.offline.player.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormatterTest {

    @Test
    public void formatsMinutesAndTwoDigitSeconds() {
        assertEquals("0:00", Formatter.formatTimeFromMillis(0));
        assertEquals("1:01", Formatter.formatTimeFromMillis(61000));
        // 3725000 ms is 3725 s, which is 62 min 5 s; minutes are not folded into hours.
        assertEquals("62:05", Formatter.formatTimeFromMillis(3725000));
    }
}
