/*
 * Tests AudioPlayer on its own, recording each listener callback in order: a track's name for a
 * change, "end" for the end of the queue. Each fake track lasts 1000 ms, and completions are
 * triggered by moving the main looper's clock.
 */
package com.valmetra.offline.player.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valmetra.offline.player.object.Track;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AudioPlayerTest {

    /**
     * Order matters: assertions compare the whole sequence of callbacks.
     */
    private final List<String> events = new ArrayList<>();
    private final AudioPlayer player = new AudioPlayer(new AudioPlayer.Listener() {
        @Override
        public void onTrackChanged(Track track) {
            events.add(track.getName());
        }

        @Override
        public void onQueueEnded() {
            events.add("end");
        }
    });

    private static Track track(String name) {
        // The path and the name are the same string, so the player's setDataSource finds this
        // registration. Album, artist and art are null.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(name), new ShadowMediaPlayer.MediaInfo(1000, 0));
        return new Track(name, name, null, null, null);
    }

    @Test
    public void completionMovesOnThenEndsTheQueue() {
        player.play(Arrays.asList(track("a"), track("b")), 0);
        // One duration of "a" passes, so its completion starts "b".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("b", player.getCurrentTrack().getName());
        assertTrue(player.isPlaying());

        // "b" was last, so its completion releases the player and ends the queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(player.getCurrentTrack());
        assertTrue(player.isTrackListEmpty());
        // 0 because no player is held after release.
        assertEquals(0, player.totalTime());
        assertEquals(Arrays.asList("a", "b", "end"), events);
    }

    @Test
    public void nextAndPreviousStayAtTheEndsOfTheQueue() {
        player.play(Arrays.asList(track("a"), track("b")), 0);
        // Previous at the first track does nothing and adds no event.
        player.goToPreviousTrack();
        player.goToNextTrack();
        // Next at the last track does nothing, so the events hold only "a" and "b".
        player.goToNextTrack();
        assertEquals("b", player.getCurrentTrack().getName());
        assertFalse(player.hasNext());
        assertEquals(Arrays.asList("a", "b"), events);
    }
}
