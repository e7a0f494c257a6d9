/*
 * Holds one audio file's path, its tags and its album art, all fixed at creation. The only
 * changing state is the playing flag, which the activity sets. toString() is the text of the
 * track's row in the list.
 */
package com.valmetra.offline.player.object;

import android.graphics.Bitmap;

/**
 * A track on the phone: its file, its tags, its album art and whether it is playing.
 */
public class Track {

    private final String path;
    private final String name;
    private final String album;
    private final String artiste;
    private final Bitmap albumArt;
    /**
     * The only mutable field; other code flips it and the list reads it through toString().
     */
    private boolean isPlaying;

    /**
     * Creates a track of the audio file at the given path.
     */
    public Track(String path, String name, String album, String artiste, Bitmap albumArt) {
        this.path = path;
        this.name = name;
        this.album = album;
        this.artiste = artiste;
        this.albumArt = albumArt;
    }

    /**
     * The audio file's path.
     */
    public String getPath() {
        return path;
    }

    /**
     * The title, or the file's name when the file has no title tag.
     */
    public String getName() {
        return name;
    }

    /**
     * The album, or null when the file has no album tag.
     */
    public String getAlbum() {
        return album;
    }

    /**
     * The artist, or null when the file has no artist tag.
     */
    public String getArtiste() {
        return artiste;
    }

    /**
     * The embedded picture, or the app's default art.
     */
    public Bitmap getAlbumArt() {
        return albumArt;
    }

    /**
     * Whether this track is the one playing.
     */
    public boolean isPlaying() {
        return isPlaying;
    }

    /**
     * Marks this track as playing or not.
     */
    public void setIsPlaying(boolean isPlaying) {
        this.isPlaying = isPlaying;
    }

    /**
     * The track list's row: the name, marked while the track is playing.
     */
    @Override
    public String toString() {
        // E.g. a playing track named "Beta" shows as "▶ Beta"; an adapter only redraws it when it
        // is notified.
        return isPlaying ? "\u25B6 " + name : name;
    }
}
