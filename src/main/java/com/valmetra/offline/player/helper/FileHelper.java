/*
 * Builds the app's track list from one folder and compares bitmaps. Only the folder's own regular
 * files are read; subfolders are skipped. A file whose name ends in a listed audio extension has
 * its tags read through a single shared MediaMetadataRetriever. It becomes a Track: the title
 * falls back to the file name, and the art falls back to one shared default bitmap. The list is
 * then sorted by name, ignoring case.
 */
package com.valmetra.offline.player.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.valmetra.offline.player.R;
import com.valmetra.offline.player.object.Track;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Finds the tracks on the phone and compares their pictures.
 */
public final class FileHelper {

    // The endings of the files that are read as tracks.
    private static final String[] AUDIO_EXTENSIONS = {".mp3", ".m4a", ".aac", ".ogg", ".flac", ".wav"};

    /**
     * Only static methods; no instances.
     */
    private FileHelper() {
    }

    /**
     * Whether the two bitmaps hold the same picture, pixel for pixel.
     */
    public static boolean compareTwoBitmap(Bitmap first, Bitmap second) {
        // Bitmap.sameAs is true only when configuration, dimensions and every pixel match, so two
        // separate decodes of one image compare equal.
        return first.sameAs(second);
    }

    /**
     * Reads the audio files of a folder as tracks, sorted by name. A missing or empty folder gives
     * an empty list.
     */
    public static List<Track> loadTracks(Context context, File folder) {
        List<Track> tracks = new ArrayList<>();
        // listFiles() returns null when the folder does not exist or cannot be read, which gives
        // the empty list below.
        File[] files = folder.listFiles();
        if (files == null) {
            return tracks;
        }
        // Decoded once and shared by every track that has no embedded picture, rather than decoded
        // per file.
        Bitmap defaultArt = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_default_art);
        // One retriever is reused for every file; each setDataSource points it at the next file.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        for (File file : files) {
            // Skips directories and files with other endings, e.g. notes.txt.
            if (!file.isFile() || !isAudio(file.getName())) {
                continue;
            }
            String path = file.getAbsolutePath();
            retriever.setDataSource(path);
            String title = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
            byte[] picture = retriever.getEmbeddedPicture();
            // The album and artist may be null when the tags are absent; Track's getters document
            // that.
            tracks.add(new Track(path,
                    title != null ? title : file.getName(),
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM),
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST),
                    picture != null ? BitmapFactory.decodeByteArray(picture, 0, picture.length) : defaultArt));
        }
        try {
            retriever.release();
        } catch (IOException e) {
            // The tracks are read already; a retriever that fails to close changes none of them.
        }
        // The sort key is getName(), the title or the file name; e.g. "Alpha", "Beta" and
        // "untitled.ogg" come out in that order, with "beta" still ahead of "Charlie".
        Collections.sort(tracks, new Comparator<Track>() {
            @Override
            public int compare(Track first, Track second) {
                return first.getName().compareToIgnoreCase(second.getName());
            }
        });
        return tracks;
    }

    private static boolean isAudio(String fileName) {
        // A fixed locale keeps the lower-casing the same on every device, so "SONG.MP3" always
        // matches ".mp3".
        String lower = fileName.toLowerCase(Locale.US);
        for (String extension : AUDIO_EXTENSIONS) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
