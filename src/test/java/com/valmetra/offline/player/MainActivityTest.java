/*
 * Runs the app end to end in Robolectric. Setup writes empty files into the Music folder,
 * registers fake tags for them, gives each a 120-second duration for the shadow MediaPlayer, and
 * builds the activity. Tests tap the list and the player screen's views. They move Robolectric's
 * main-looper clock forward to make playback advance or finish, then read the views and the
 * activity's public fields.
 */
package com.valmetra.offline.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

/**
 * The app's jobs, run from its launcher activity with three tracks and a text file in the Music
 * folder. Run alone, the launch test starts the app in Robolectric.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Kept so that stop() can drive the rest of the lifecycle.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() throws Exception {
        File music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        // The folder may not exist in a fresh test environment; files cannot be created without
        // it.
        music.mkdirs();
        // Added out of order to test the sort. untitled.ogg gets no tags, so its name falls back
        // to the file name. notes.txt must be skipped for its extension.
        addTrack(new File(music, "b.mp3"), "Beta");
        addTrack(new File(music, "a.mp3"), "Alpha");
        addTrack(new File(music, "untitled.ogg"), null);
        new File(music, "notes.txt").createNewFile();
        // setup() runs create, start and resume, so onCreate lists the folder after the files
        // exist.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        // Pausing stops the player screen's poller thread.
        controller.pause().stop().destroy();
    }

    private static void addTrack(File file, String title) throws Exception {
        file.createNewFile();
        String path = file.getAbsolutePath();
        if (title != null) {
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_TITLE, title);
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ALBUM, title + " album");
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ARTIST, title + " artist");
        }
        // Registered for every file, including the untagged one. The arguments are a 120000 ms
        // duration and a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(120000, 0));
    }

    private void pick(int position) {
        ListView list = (ListView) activity.findViewById(R.id.track_list);
        // The id argument equals the position here; the call reaches MainActivity.onItemClick.
        list.performItemClick(list.getChildAt(position), position, position);
        // Runs the work that the click posted, such as the fragment transaction's commit.
        idle(0);
    }

    private void idle(long millis) {
        // Moves the paused main looper's clock on and runs every task due by then; the shadow
        // MediaPlayer's playback and completion follow that clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Lets the 250 ms poller publish a few times (its first update sets the seekbar's progress
    // before its max) and runs its updates on the main thread.
    private void poll() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            // A real sleep, because the poller runs on its own thread rather than the looper; 300
            // ms is longer than one 250 ms period.
            Thread.sleep(300);
            idle(0);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T view(int id) {
        return (T) activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private int image(int id) {
        // Gives the resource id that the drawable was created from, for comparing against
        // R.drawable ids.
        return shadowOf(((ImageView) view(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchListsTheAudioFilesByTitleOrFileName() {
        ListView list = view(R.id.track_list);
        // Three rows for four files: notes.txt is skipped. The rows are Alpha, Beta, then the
        // untagged file's name.
        assertEquals(3, list.getChildCount());
        assertEquals("Alpha", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("Beta", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("untitled.ogg", ((TextView) list.getChildAt(2)).getText().toString());
    }

    @Test
    public void pickingATrackShowsAndPlaysIt() {
        pick(1);
        assertEquals("Beta", text(R.id.line1));
        assertEquals("Beta album", text(R.id.line2));
        assertEquals("Beta artist", text(R.id.line3));
        // The player screen's background is expected to show background_poly.
        assertEquals(R.drawable.background_poly, image(R.id.background_image));
        assertTrue(activity.audioPlayer.isPlaying());
        assertTrue(activity.selectedTrack.isPlaying());
        // Row 1 carries the playing mark because onTrackChanged refreshed the list.
        assertEquals("\u25B6 Beta", ((TextView) ((ListView) view(R.id.track_list)).getChildAt(1)).getText().toString());
    }

    @Test
    public void playPausesResumesAndRestartsTheEndedTrack() {
        // The last track, so its end also ends the queue.
        pick(2);
        ImageView play = view(R.id.play);
        play.performClick();
        assertEquals(R.drawable.ic_play_arrow_white_48dp, image(R.id.play));
        // Pausing is expected to clear the track's playing mark as well as stop the player.
        assertFalse(activity.selectedTrack.isPlaying());
        assertFalse(activity.audioPlayer.isPlaying());

        play.performClick();
        assertEquals(R.drawable.ic_pause_white_48dp, image(R.id.play));
        assertTrue(activity.audioPlayer.isPlaying());

        // Plays the 120-second track to its end; as the last track it ends the queue, leaving no
        // current track.
        idle(120000);
        assertNull(activity.audioPlayer.getCurrentTrack());
        // Tapping play after the end must start the same track again.
        play.performClick();
        assertEquals("untitled.ogg", activity.audioPlayer.getCurrentTrack().getName());
        assertTrue(activity.audioPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause_white_48dp, image(R.id.play));
    }

    @Test
    public void nextAndPreviousMoveAlongTheListAndGreyAtItsEnds() {
        pick(0);
        ImageView previous = view(R.id.prev);
        ImageView next = view(R.id.next);
        // At the first track, previous is disabled and tinted grey.
        assertFalse(previous.isEnabled());
        assertEquals(activity.getColor(android.R.color.darker_gray), previous.getImageTintList().getDefaultColor());

        next.performClick();
        assertEquals("Beta", text(R.id.line1));
        assertTrue(previous.isEnabled());
        assertEquals(Color.WHITE, previous.getImageTintList().getDefaultColor());
        next.performClick();
        assertEquals("untitled.ogg", text(R.id.line1));
        // Checks that the activity's selection is the same object the player holds, not merely an
        // equal one.
        assertSame(activity.selectedTrack, activity.audioPlayer.getCurrentTrack());
        assertTrue(activity.audioPlayer.isPlaying());
        // At the last track, next is disabled and tinted grey.
        assertFalse(next.isEnabled());
        assertEquals(activity.getColor(android.R.color.darker_gray), next.getImageTintList().getDefaultColor());

        previous.performClick();
        assertEquals("Beta", text(R.id.line1));
    }

    @Test
    public void progressPanelFollowsPlayback() throws Exception {
        pick(0);
        // 30 s into a 120 s track: the panel should read 0:30 and 2:00.
        idle(30000);
        poll();
        assertEquals("0:30", text(R.id.startText));
        assertEquals("2:00", text(R.id.endText));
        SeekBar seekBar = view(R.id.seekBar);
        assertEquals(120000, seekBar.getMax());
        // The slide-in animation's frames move Robolectric's clock on by a few hundred ms.
        assertEquals(30000, seekBar.getProgress(), 1000);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        // The visualizer's width is expected to be a quarter of the screen's width, the same ratio
        // as 30 of 120 s, within 1% of the width.
        assertEquals(screenWidth / 4f, activity.findViewById(R.id.visualizer).getLayoutParams().width, screenWidth / 100f);
    }

    @Test
    public void releasingADragSeeks() throws Exception {
        pick(0);
        poll();
        SeekBar seekBar = view(R.id.seekBar);
        // setProgress alone does not seek; the call below stands in for releasing the drag, which
        // does.
        seekBar.setProgress(60000);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        idle(0);
        // The seek reaches the player: elapsed() now reads the dragged position.
        assertEquals(60000, activity.audioPlayer.elapsed());
    }

    @Test
    public void theEndOfTheListResetsThePanel() throws Exception {
        pick(2);
        idle(30000);
        // poll() lets the panel show progress first; the further 90 s reaches 120 s and ends the
        // queue.
        poll();
        idle(90000);
        assertEquals(R.drawable.ic_play_arrow_white_48dp, image(R.id.play));
        // After the end, the panel is expected back at zero with the play icon.
        assertEquals(0, ((SeekBar) view(R.id.seekBar)).getProgress());
        assertEquals("0:00", text(R.id.startText));
        assertFalse(activity.selectedTrack.isPlaying());
    }

    @Test
    public void quitClosesThePlayerScreen() {
        pick(0);
        ((ImageView) view(R.id.quit)).performClick();
        // Gives the slide-out animation and the fragment's removal time to finish.
        idle(1000);
        // A null line1 shows that the player screen's views are gone from the activity.
        assertNull(activity.findViewById(R.id.line1));
        assertFalse(activity.isFragmentOpen);
        assertTrue(activity.findViewById(R.id.track_list).isShown());
    }
}
