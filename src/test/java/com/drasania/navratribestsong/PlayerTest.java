/*
 * Drives ActivityPlayer and song_service through the shared MediaPlayer: play, pause, next,
 * previous, seeking, polling after the player is destroyed, a sticky restart, and moving on at
 * completion. The helpers read the saved "position" preference (-1 when absent), the player's data
 * source through its Robolectric shadow, and the resource id an ImageView's drawable was created
 * from.
 */
package com.drasania.navratribestsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.widget.SeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import soldedex.latest.navaratri.garba.aarti.documentscaaner.R;

public class PlayerTest extends AppTest {

    private static int position() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("position", -1);
    }

    private static DataSource playing() {
        return shadowOf(song_service.player).getDataSource();
    }

    private static int icon(android.widget.ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void playsPausesMovesAndSeeks() {
        ActivityPlayer player = play(launch(), 1, 0);
        assertEquals(DataSource.toDataSource(songUrl("n1")), playing());
        assertTrue(song_service.player.isPlaying());
        // The seek bar's maximum of 65000 ms is 65 s, which the time label shows as 1:05.
        assertEquals(65000, player.seekBar.getMax());
        assertTrue(player.seekBar.getProgress() > 0);
        assertEquals("1:05", player.tv_time.getText().toString());
        assertEquals(R.drawable.icon_pause, icon(player.imageButtonPlay));

        player.imageButtonPlay.performClick();
        assertFalse(song_service.player.isPlaying());
        assertEquals(R.drawable.icon_play, icon(player.imageButtonPlay));
        player.imageButtonPlay.performClick();
        assertTrue(song_service.player.isPlaying());

        // Next moves the source to n2 and the saved position from 0 to 1; previous moves both
        // back.
        player.findViewById(R.id.imgbtnnext).performClick();
        idle(1000);
        assertEquals(DataSource.toDataSource(songUrl("n2")), playing());
        assertEquals(1, position());
        player.findViewById(R.id.imgbtnPrevious).performClick();
        idle(1000);
        assertEquals(DataSource.toDataSource(songUrl("n1")), playing());
        assertEquals(0, position());

        // The drag is replayed through the shadow's listener in the order a touch gives: start, a
        // user change to 30000, stop. The player must then be at 30000 ms or later.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(player.seekBar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(player.seekBar);
        drag.onProgressChanged(player.seekBar, 30000, true);
        drag.onStopTrackingTouch(player.seekBar);
        idle(100);
        assertTrue(song_service.player.getCurrentPosition() >= 30000);

        // leaving the player stops its polling
        playerController.pause().stop().destroy();
        assertFalse(player.mHandler.hasMessages(0));
    }

    @Test
    public void stickyRestartWithoutIntentPlaysNothing() {
        song_service service = Robolectric.buildService(song_service.class).create().get();
        // On a sticky restart the system hands the service a null intent; with that and start id 1
        // it must not start playback.
        service.onStartCommand(null, 0, 1);
        assertFalse(song_service.player.isPlaying());
    }

    @Test
    public void completionPlaysTheNextSongUntilTheLast() {
        MainActivity main = launch();
        play(main, 1, 1);
        // 65000 ms on, n2 at position 1 ends and n3 starts at position 2. A further 66000 ms ends
        // n3, the last song, which stays the source, stops and keeps position 2, so nothing wraps
        // to the first.
        idle(65000);
        assertEquals(DataSource.toDataSource(songUrl("n3")), playing());
        assertEquals(2, position());
        idle(66000);
        assertEquals(DataSource.toDataSource(songUrl("n3")), playing());
        assertFalse(song_service.player.isPlaying());
        assertEquals(2, position());

        // a shorter list played after that one shows its own song
        mainController.resume();
        // Index 1 of the two-song tab 2 list is t2 (Odhni); the position 2 kept from the
        // three-song list would lie past its end.
        play(main, 2, 1);
        assertEquals(DataSource.toDataSource(songUrl("t2")), playing());
        mainController.resume();
        assertEquals("Odhni", main.getname());
    }
}
