/*
 * Plays a queue of Track objects in order with one MediaPlayer, which playAt recreates for every
 * track. playAt releases the old player, records currentTrack, prepares synchronously, starts,
 * then tells the listener. Completion of a track either plays the next one or, after the last,
 * releases the player, empties the queue and reports onQueueEnded. The queue position is never
 * stored: it is recomputed each time with queue.indexOf(currentTrack). Track does not override
 * equals, so that lookup finds the first entry holding the same object.
 */
package com.valmetra.offline.player.service;

import android.media.MediaPlayer;

import com.valmetra.offline.player.object.Track;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays a queue of tracks one after another.
 */
public class AudioPlayer implements MediaPlayer.OnCompletionListener {

    /**
     * Told when the player moves to another track and when its queue has ended.
     */
    public interface Listener {

        /**
         * The given track is now the current one, started from its beginning.
         */
        void onTrackChanged(Track track);

        /**
         * The last track has completed: the player has stopped and its queue is empty.
         */
        void onQueueEnded();
    }

    /**
     * Called synchronously from play, playPause, next/previous and onCompletion, on whatever
     * thread runs them.
     */
    private final Listener listener;
    /**
     * play() copies the caller's references into this list, so later changes to the caller's list
     * do not reach the queue.
     */
    private final List<Track> queue = new ArrayList<>();
    // Read by the player screen's poller thread, so every change is seen there at once.
    private volatile Track currentTrack;
    // Set while the current track is prepared.
    private MediaPlayer mediaPlayer;

    /**
     * Creates an empty player that tells the given listener of its changes.
     */
    public AudioPlayer(Listener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the queue with the given tracks and plays the one at the given position.
     */
    public void play(List<Track> tracks, int position) {
        // Clearing first makes play() a replacement, not an append.
        queue.clear();
        queue.addAll(tracks);
        playAt(position);
    }

    /**
     * Adds a track at the end of the queue.
     */
    public void addTrack(Track track) {
        // A track added here is reached only through next, completion or playPause on an empty
        // player.
        queue.add(track);
    }

    /**
     * Whether the queue holds no track.
     */
    public boolean isTrackListEmpty() {
        return queue.isEmpty();
    }

    /**
     * The track playing or paused now, or null when none has started or the queue has ended.
     */
    public Track getCurrentTrack() {
        return currentTrack;
    }

    /**
     * Whether a track is playing now.
     */
    public boolean isPlaying() {
        // mediaPlayer is null before the first track and after release(), which counts as not
        // playing.
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Pauses when playing and returns true; otherwise resumes the current track, or starts the
     * first queued one when none has started, and returns false.
     */
    public boolean playPause() {
        if (isPlaying()) {
            // Pausing keeps both mediaPlayer and currentTrack, so the start() below resumes from
            // the same position.
            mediaPlayer.pause();
            return true;
        }
        if (mediaPlayer != null) {
            mediaPlayer.start();
        } else if (!queue.isEmpty()) {
            playAt(0);
        }
        return false;
    }

    /**
     * Whether the queue holds a track after the current one.
     */
    public boolean hasNext() {
        // E.g. a queue of 3 with the current track at index 1 gives 2 < 3, true; at index 2 it
        // gives 3 < 3, false.
        return currentTrack != null && queue.indexOf(currentTrack) + 1 < queue.size();
    }

    /**
     * Whether the queue holds a track before the current one.
     */
    public boolean hasPrevious() {
        // With no current track, indexOf(null) is -1 as long as the queue holds no null entry,
        // which gives false.
        return queue.indexOf(currentTrack) > 0;
    }

    /**
     * Plays the next track of the queue from its start; does nothing at the last one.
     */
    public void goToNextTrack() {
        if (hasNext()) {
            // The index is recomputed after hasNext(), so it is always within the queue.
            playAt(queue.indexOf(currentTrack) + 1);
        }
    }

    /**
     * Plays the previous track of the queue from its start; does nothing at the first one.
     */
    public void goToPreviousTrack() {
        if (hasPrevious()) {
            playAt(queue.indexOf(currentTrack) - 1);
        }
    }

    /**
     * Moves the current track to the given time in milliseconds.
     */
    public void seek(int millis) {
        if (mediaPlayer != null) {
            // Ignored while no track is prepared.
            mediaPlayer.seekTo(millis);
        }
    }

    /**
     * The time played of the current track in milliseconds, 0 while no track is prepared.
     */
    public int elapsed() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * The length of the current track in milliseconds, 0 while no track is prepared.
     */
    public int totalTime() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    /**
     * Starts the next track, or after the last one stops and empties the queue.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        if (hasNext()) {
            goToNextTrack();
        } else {
            // release() clears currentTrack before the listener runs, so getCurrentTrack() already
            // returns null inside onQueueEnded.
            release();
            queue.clear();
            listener.onQueueEnded();
        }
    }

    private void playAt(int position) {
        // Frees the previous player before a new one is created, so at most one MediaPlayer is
        // held at a time.
        release();
        currentTrack = queue.get(position);
        mediaPlayer = new MediaPlayer();
        // Each new player gets this listener again, which is what chains one track to the next.
        mediaPlayer.setOnCompletionListener(this);
        try {
            mediaPlayer.setDataSource(currentTrack.getPath());
            // prepare() blocks until the file is ready, so start() can follow at once.
            mediaPlayer.prepare();
        } catch (IOException e) {
            // The IOException is rethrown unchecked. At that point currentTrack is already set,
            // mediaPlayer holds the unprepared player, and the listener has not been told.
            throw new IllegalStateException("Cannot play " + currentTrack.getPath(), e);
        }
        mediaPlayer.start();
        // Called after start(), so isPlaying() is already true when the listener reads it.
        listener.onTrackChanged(currentTrack);
    }

    private void release() {
        currentTrack = null;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
