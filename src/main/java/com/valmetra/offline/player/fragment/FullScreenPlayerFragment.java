/*
 * Runs the full-screen player screen for the track and the shared AudioPlayer taken from the host
 * MainActivity, wiring the buttons and seekbar to that player. A background UpdateCurrentTrackTask
 * polls the player every 250 ms and hands each result to updatePlayPanel, which refreshes the time
 * labels and seekbar on the UI thread. Each seekbar progress change then resizes the visualizer
 * and moves the progress marker. onCreateView (through notifyUI), onResume and the play button
 * start a polling task only when the field is null. onPause and resetUI stop it, and quitPlayer
 * clears the host's fragment flags before removing the fragment with a slide animation.
 */
package com.valmetra.offline.player.fragment;

import android.app.Fragment;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valmetra.offline.player.MainActivity;
import com.valmetra.offline.player.R;
import com.valmetra.offline.player.helper.FileHelper;
import com.valmetra.offline.player.object.Track;
import com.valmetra.offline.player.service.AudioPlayer;
import com.valmetra.offline.player.utils.Formatter;
import com.valmetra.offline.player.utils.ThreadUtil;
import com.valmetra.offline.player.utils.UnitUtils;

/**
 * Class handling the main player UI.
 */
public class FullScreenPlayerFragment extends Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private static final String TAG = "offline";

    private TextView currentTime;
    private TextView totalTime;
    private ImageView albumThumbnail;
    private TextView line1;                         // Track name
    private TextView line2;                         // Album name
    private TextView line3;                         // Artist name
    private SeekBar seekbar;
    private View visualizer;
    private View progressStatus;
    private ImageView play;
    private ImageView previous;
    private ImageView next;
    private AudioPlayer audioPlayer;
    private UpdateCurrentTrackTask updateCurrentTrackTask;
    /**
     * Package-private and reassigned from the host's selectedTrack in updateUISongsInfos, so it
     * follows whatever the activity currently has selected.
     */
    Track track;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fullscreenplayer = inflater.inflate(R.layout.fragment_music_player, container, false);

        // The host must be a MainActivity; any other activity makes this cast throw
        // ClassCastException.
        MainActivity main = (MainActivity)getActivity();
        track = main.selectedTrack;
        audioPlayer = main.audioPlayer;

        ImageView quit = (ImageView) fullscreenplayer.findViewById(R.id.quit);
        quit.setOnClickListener(this);
        albumThumbnail = (ImageView) fullscreenplayer.findViewById(R.id.background_image);
        play = (ImageView)fullscreenplayer.findViewById(R.id.play);
        previous = (ImageView)fullscreenplayer.findViewById(R.id.prev);
        next = (ImageView)fullscreenplayer.findViewById(R.id.next);
        line1 = (TextView)fullscreenplayer.findViewById(R.id.line1);
        line2 = (TextView)fullscreenplayer.findViewById(R.id.line2);
        line3 = (TextView)fullscreenplayer.findViewById(R.id.line3);
        seekbar = (SeekBar)fullscreenplayer.findViewById(R.id.seekBar);
        visualizer = fullscreenplayer.findViewById(R.id.visualizer);
        progressStatus = fullscreenplayer.findViewById(R.id.progressStatus);
        currentTime = (TextView)fullscreenplayer.findViewById(R.id.startText);
        totalTime = (TextView)fullscreenplayer.findViewById(R.id.endText);

        seekbar.setOnSeekBarChangeListener(this);
        play.setOnClickListener(this);
        previous.setOnClickListener(this);
        next.setOnClickListener(this);

        if(track !=null){
            // The default artwork is decoded only to compare against the track's art. When
            // FileHelper.compareTwoBitmap reports a match, the poly background is shown instead.
            // Null art leaves the layout's own image.
            Bitmap songImage = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.ic_default_art);
            if (track.getAlbumArt() != null) {
                if(FileHelper.compareTwoBitmap(track.getAlbumArt(), songImage) ){
                    albumThumbnail.setImageResource(R.drawable.background_poly);
                }else{
                    albumThumbnail.setImageBitmap(track.getAlbumArt());
                }
            }

            line1.setText(track.getName());
            line2.setText(track.getAlbum());
            line3.setText(track.getArtiste());
        }else{
            // With no selected track the removal is committed, but the view is still built,
            // notifyUI still runs, and the view is returned.
            quitPlayer();
        }

        // Shows the pause icon and starts polling unconditionally. onResume, which the Fragment
        // lifecycle calls after onCreateView, then corrects the icon from isPlaying().
        notifyUI();

        return fullscreenplayer;
    }

    @Override
    public void onResume() {

        if(audioPlayer != null) {
            if (audioPlayer.isPlaying()) {
                play.setImageResource(R.drawable.ic_pause_white_48dp);
            } else {
                play.setImageResource(R.drawable.ic_play_arrow_white_48dp);
            }
            // Usually a no-op on the first resume because notifyUI already started a task. After
            // onPause nulls the field, this restarts polling.
            if (updateCurrentTrackTask == null) {
                updateCurrentTrackTask = new UpdateCurrentTrackTask();
                updateCurrentTrackTask.execute();
            }
        }

        MainActivity main = (MainActivity)getActivity();
        // Availability flags come from the host activity and decide both the tint and the enabled
        // state of the skip buttons.
        nextAvailable(main.next);
        previousAvaible(main.previous);

        super.onResume();
    }

    @Override
    public void onPause() {
        // stop() only sets a flag. The worker loop exits after its current 250 ms sleep, and
        // onProgressUpdate drops any update already queued.
        if (updateCurrentTrackTask != null) {
            updateCurrentTrackTask.stop();
            updateCurrentTrackTask = null;
        }
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.prev:
                audioPlayer.goToPreviousTrack();
                break;

            case R.id.play:
                // When nothing is playing and the queue is empty, the displayed track is enqueued
                // so playPause has something to start.
                if (!audioPlayer.isPlaying() && audioPlayer.isTrackListEmpty()) {
                    audioPlayer.addTrack(track);
                }
                // A true result is treated as "now paused": the play icon is shown and the track
                // is marked not playing. False shows the pause icon.
                boolean state = audioPlayer.playPause();
                if(state){
                    play.setImageResource(R.drawable.ic_play_arrow_white_48dp);
                    track.setIsPlaying(false);
                }else{
                    play.setImageResource(R.drawable.ic_pause_white_48dp);
                    track.setIsPlaying(true);
                }
                if (updateCurrentTrackTask == null) {
                    updateCurrentTrackTask = new UpdateCurrentTrackTask();
                    updateCurrentTrackTask.execute();
                }
                break;

            case R.id.next:
                audioPlayer.goToNextTrack();
                break;

            case R.id.quit:
                quitPlayer();
                break;
        }
    }

    /**
     * Close fragment/preview.
     */
    public void quitPlayer(){
        ((MainActivity) getActivity()).notifyChanges();
        ((MainActivity) getActivity()).isFragmentOpen = false;
        ((MainActivity) getActivity()).newFragment = null;
        // The host's flags are cleared before this transaction so the activity no longer sees a
        // fragment as open.
        getActivity().getFragmentManager().beginTransaction().setCustomAnimations(R.animator.slide_in_from_bottom, R.animator.slide_out_to_bottom).remove(this).commit();
    }

    /**
     * Resets the UI.
     */
    public void resetUI(){
        // Only resets when a polling task exists. Otherwise the icon, seekbar and time label are
        // left unchanged.
        if (updateCurrentTrackTask != null) {
            updateCurrentTrackTask.stop();
            updateCurrentTrackTask = null;
            play.setImageResource(R.drawable.ic_play_arrow_white_48dp);
            seekbar.setProgress(0);
            currentTime.setText(Formatter.formatTimeFromMillis(0));
        }
    }

    /**
     * Notify the UI that something has changed.
     */
    public void notifyUI(){
        play.setImageResource(R.drawable.ic_pause_white_48dp);
        if (updateCurrentTrackTask == null) {
            updateCurrentTrackTask = new UpdateCurrentTrackTask();
            updateCurrentTrackTask.execute();
        }
    }

    /**
     * Notify the UI that play/pause button has changed state.
     */
    public void playPauseNotify(boolean state){
        // Uses the same mapping as the play button in onClick: true shows the play arrow, false
        // the pause icon.
        if(state){
            play.setImageResource(R.drawable.ic_play_arrow_white_48dp);
        }else{
            play.setImageResource(R.drawable.ic_pause_white_48dp);
        }
    }

    /**
     * Updates the album thumbnail, track name, album name and artist name.
     */
    public void updateUISongsInfos(){
        MainActivity main = (MainActivity)getActivity();
        track = main.selectedTrack;

        if(track !=null){
            // Unlike onCreateView, no comparison with the default art is made here, and null art
            // keeps the previous image.
            if (track.getAlbumArt() != null) {
                albumThumbnail.setImageBitmap(track.getAlbumArt());
            }
            line1.setText(track.getName());
            line2.setText(track.getAlbum());
            line3.setText(track.getArtiste());
        }else{
            quitPlayer();
        }
    }

    /**
     * If the next view is available to select. Then changes the icon colour
     * and enables the onClick method.
     */
    public void nextAvailable(boolean available){
        if(available){
            // setImageTintList exists only from API 21 (Lollipop); older devices get the same
            // colour through a color filter. setEnabled below is what actually blocks clicks.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                next.setImageTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.white)));
            }else{
                next.setColorFilter(getResources().getColor(android.R.color.white));
            }
        }else{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                next.setImageTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray)));
            }else{
                next.setColorFilter(getResources().getColor(android.R.color.darker_gray));
            }
        }
        next.setEnabled(available);
    }

    /**
     * If the previous view is available to select. Then changes the icon colour
     * and enables the onClick method.
     */
    public void previousAvaible(boolean available){
        // Mirrors nextAvailable for the previous button.
        if(available){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                previous.setImageTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.white)));
            }else{
                previous.setColorFilter(getResources().getColor(android.R.color.white));
            }
        }else{
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                previous.setImageTintList(ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray)));
            }else{
                previous.setColorFilter(getResources().getColor(android.R.color.darker_gray));
            }
        }
        previous.setEnabled(available);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The progress argument is ignored; the offset is recomputed from the player. If
        // totalTime() is 0, the float division gives NaN or Infinity, and Math.round then yields 0
        // or Integer.MAX_VALUE.
        float currentProgress = progressOffset();
        ViewGroup.LayoutParams lp = visualizer.getLayoutParams();
        lp.width = Math.round(currentProgress);
        progressStatus.setX(currentProgress);
        visualizer.setLayoutParams(lp);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Do nothing...
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks only once the user releases the thumb. Progress is in the player's time units
        // because updatePlayPanel sets max to totalTime() and progress to elapsed().
        audioPlayer.seek(seekBar.getProgress());
    }

    /**
     * Refreshes the elapsed/total time labels and the seekbar on the UI thread.
     */
    private void updatePlayPanel(final Track track) {

        // Views may only be touched on the main thread, and this is reached from onProgressUpdate,
        // so the refresh is posted through runOnUiThread.
        getActivity().runOnUiThread(new Runnable() {

            @Override
            public void run() {

                int elapsedMillis = audioPlayer.elapsed();
                if (audioPlayer != null) {
                    // Elapsed and total are both formatted as millisecond durations, so a label
                    // shows, for example, 30000 ms as half a minute.
                    currentTime.setText(Formatter.formatTimeFromMillis(elapsedMillis));
                    totalTime.setText(Formatter.formatTimeFromMillis(audioPlayer.totalTime()));
                    seekbar.setProgress(audioPlayer.elapsed());
                    seekbar.setMax(audioPlayer.totalTime());
                }
            }
        });
    }

    /**
     * Calculates the progress offset in pixels.
     */
    private float progressOffset() {
        // The screen width scaled by elapsed over total time. For example, a 1080 px width with
        // 30000 of 120000 ms elapsed gives 270.
        return UnitUtils.getScreenWidth(getActivity()) * ((float) audioPlayer.elapsed() / (float) audioPlayer.totalTime());
    }

    /**
     * ASYNCHRONOUS PROCESS
     */
    private class UpdateCurrentTrackTask extends AsyncTask<Void, Track, Void> {

        /**
         * stopped ends the polling loop for good. paused keeps the loop sleeping but suppresses
         * publishing and UI updates until unPause clears it.
         */
        public boolean stopped = false;
        public boolean paused = false;

        @Override
        protected Void doInBackground(Void... params) {

            // Every 250 ms the current track is fetched and, if non-null, published. AsyncTask
            // then delivers it to onProgressUpdate on the UI thread.
            while (!this.stopped) {
                if (!this.paused) {
                    Track currentTrack = audioPlayer.getCurrentTrack();

                    if (currentTrack != null) {
                        publishProgress(currentTrack);
                    }
                }

                ThreadUtil.sleep(250);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Track... track) {
            // The flags are checked again here because a progress update can be queued before
            // stop() or pause() is called.
            if (!this.stopped && !this.paused) {
                updatePlayPanel(track[0]);
            }
        }

        /**
         * Stopping is one-way, and an AsyncTask can execute only once, so callers null the field
         * and create a fresh task to resume polling.
         */
        public void stop() {
            this.stopped = true;
        }

        public void pause() {
            this.paused = true;
        }

        public void unPause() {

            this.paused = false;
        }
    }
}
