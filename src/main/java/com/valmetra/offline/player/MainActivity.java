/*
 * Lists the audio files of the public Music folder, plays them through an AudioPlayer and lays the
 * full-screen player over the list. The activity is the player's listener, so every track change
 * and the end of the queue come back through onTrackChanged and onQueueEnded. Those callbacks move
 * the playing mark between Track objects, cache whether next and previous exist, and refresh the
 * list. They also call into the player screen, but only while isFragmentOpen is set. The public
 * fields are the state that the activity and the player screen share.
 */
package com.valmetra.offline.player;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valmetra.offline.player.fragment.FullScreenPlayerFragment;
import com.valmetra.offline.player.helper.FileHelper;
import com.valmetra.offline.player.object.Track;
import com.valmetra.offline.player.service.AudioPlayer;

import java.util.List;

/**
 * The app's start: the tracks of the Music folder, and the player screen over them.
 */
public class MainActivity extends Activity implements AdapterView.OnItemClickListener, AudioPlayer.Listener {

    /**
     * The track carrying the playing mark; null until the first onTrackChanged, and replaced only
     * there after the old one is unmarked.
     */
    public Track selectedTrack;
    public AudioPlayer audioPlayer;
    /**
     * Copied from audioPlayer.hasNext() and hasPrevious() on every track change, so they are stale
     * until the next change.
     */
    public boolean next;
    public boolean previous;
    /**
     * Set when the screen is added in onItemClick; every call into newFragment here is skipped
     * while it is false.
     */
    public boolean isFragmentOpen;
    public FullScreenPlayerFragment newFragment;

    private List<Track> tracks;
    private ArrayAdapter<Track> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Read once, at creation: files added later are not listed, and a missing folder gives an
        // empty list.
        tracks = FileHelper.loadTracks(this, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC));
        // The adapter shows each Track's toString(), so a row's playing mark changes only when
        // notifyChanges() runs.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, tracks);
        ListView list = (ListView) findViewById(R.id.track_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);

        // The activity is passed as the listener, so play() and later completions call back into
        // this activity on the calling thread.
        audioPlayer = new AudioPlayer(this);
    }

    /**
     * Refreshes the track list, so that its mark follows the playing track.
     */
    public void notifyChanges() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Plays the whole list from the tapped track and opens the player screen over the list.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Playing first sets selectedTrack, which the player screen reads when its view is built.
        audioPlayer.play(tracks, position);
        newFragment = new FullScreenPlayerFragment();
        // add rather than replace, so the list stays underneath the player screen.
        getFragmentManager().beginTransaction().setCustomAnimations(R.animator.slide_in_from_bottom, R.animator.slide_out_to_bottom).add(R.id.container, newFragment).commit();
        isFragmentOpen = true;
    }

    /**
     * Moves the selection and the playing mark to the new track, and shows it on the open screen.
     */
    @Override
    public void onTrackChanged(Track track) {
        // Null on the very first track change, when nothing has been marked yet.
        if (selectedTrack != null) {
            selectedTrack.setIsPlaying(false);
        }
        selectedTrack = track;
        track.setIsPlaying(true);
        next = audioPlayer.hasNext();
        previous = audioPlayer.hasPrevious();
        if (isFragmentOpen) {
            newFragment.updateUISongsInfos();
            newFragment.nextAvailable(next);
            newFragment.previousAvaible(previous);
            // Passes true when the player is not playing; playAt starts the player before it calls
            // the listener, so here this is normally false.
            newFragment.playPauseNotify(!audioPlayer.isPlaying());
        }
        notifyChanges();
    }

    /**
     * Resets the open screen and clears the playing mark once the last track has completed.
     */
    @Override
    public void onQueueEnded() {
        if (isFragmentOpen) {
            newFragment.resetUI();
        }
        // Not null here: the queue can only end after playAt has run, and playAt calls
        // onTrackChanged, which sets selectedTrack.
        selectedTrack.setIsPlaying(false);
        notifyChanges();
    }
}
