/*
 * Exercises MainActivity's tabs: song rows and play buttons open ActivityPlayer at the chosen
 * index, and artist and album rows fetch their songs into a child fragment inside the tab, which
 * back keys close. Saved favourites must show in My Playlist and in Activity_fvrt. Favourites are
 * stored before launch as a Gson JSON list under "f_list" in default shared preferences. Player
 * openings are checked through opensPlayerOn.
 */
package com.drasania.navratribestsong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.drasania.navratribestsong.adapter.RingtoneListAdapter;
import com.drasania.navratribestsong.rest.NewSong;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;
import java.util.List;

import soldedex.latest.navaratri.garba.aarti.documentscaaner.R;
import soldedex.latest.navaratri.garba.aarti.documentscaaner.SplashExit.StartActivity;

public class TabsTest extends AppTest {

    /** Asserts that the player was asked for and opens on the song named. */
    private static void opensPlayerOn(android.app.Activity from, String name, int position) {
        // The intent must name ActivityPlayer and the chosen index must already be saved as
        // "position" (-1 when absent). A player built from that intent must then show the expected
        // name in tvName.
        Intent intent = next(from);
        assertEquals(ActivityPlayer.class.getName(), intent.getComponent().getClassName());
        assertEquals(position, PreferenceManager.getDefaultSharedPreferences(from).getInt("position", -1));
        ActivityPlayer player = Robolectric.buildActivity(ActivityPlayer.class, intent).setup().get();
        assertEquals(name, ((android.widget.TextView) player.findViewById(R.id.tvName)).getText().toString());
    }

    private void saveFavourites(String... names) {
        // Favourite i gets id f<i> and URL s<i+1>, so index 1 ("Saved Two") plays s2, as the
        // favourites test checks.
        NewSong[] songs = new NewSong[names.length];
        for (int i = 0; i < names.length; i++) {
            songs[i] = new NewSong();
            songs[i].setId("f" + i);
            songs[i].setGarbaName(names[i]);
            songs[i].setUrl(songUrl("s" + (i + 1)));
        }
        // commit() writes synchronously, so the list is stored before the test goes on to
        // launch().
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("f_list", new Gson().toJson(Arrays.asList(songs))).commit();
    }

    @Test
    public void newSongsRowAndPlayButtonOpenThePlayer() {
        MainActivity main = launch();
        // Tab 1 row 1 is Dholida, so position 1 is saved; the play icon on row 2 opens Rangtali at
        // 2 the same way.
        list(main, 1).getChildAt(1).performClick();
        opensPlayerOn(main, "Dholida", 1);
        list(main, 1).getChildAt(2).findViewById(R.id.Imghomeplay).performClick();
        opensPlayerOn(main, "Rangtali", 2);
    }

    @Test
    public void topChartsRowOpensThePlayer() {
        MainActivity main = launch();
        list(main, 2).getChildAt(1).performClick();
        opensPlayerOn(main, "Odhni", 1);
    }

    @Test
    public void artistRowOpensItsSongs() {
        MainActivity main = launch();
        list(main, 3).getChildAt(0).performClick();
        // The artist songs load asynchronously, so the test waits for a non-empty
        // getArtistSonglist. The request for the first row must carry artist_id a1, the key in
        // MainActivity.applytoken and token device-1.
        waitFor(() -> !main.getArtistSonglist(new java.util.ArrayList<>()).isEmpty());
        assertEquals("a1", server.lastRequest.get("artist_id"));
        assertEquals(MainActivity.applytoken, server.lastRequest.get("key"));
        assertEquals("device-1", server.lastRequest.get("token"));
        RecyclerView songs = list(childOf(main, 3));
        assertEquals(Arrays.asList("Char Char Bangdi", "Mogal Maa"), names(songs));
        songs.getChildAt(1).performClick();
        opensPlayerOn(main, "Mogal Maa", 1);
    }

    @Test
    public void artistWithoutSongsLeavesTheContainerEmpty() {
        MainActivity main = launch();
        // Artist a3 gets no songs, so once the progress view is GONE the child container holds no
        // views.
        list(main, 3).getChildAt(2).performClick();
        View progress = tab(main, 3).getView().findViewById(R.id.progress);
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertEquals("a3", server.lastRequest.get("artist_id"));
        assertEquals(0, tabContainer(main, 3).getChildCount());
    }

    @Test
    public void errorStatusLeavesArtistAndAlbumEmpty() throws Exception {
        MainActivity main = launch();
        // erroring() is called only after launch(), so the tabs are already filled when the first
        // artist and album rows are clicked.
        com.sun.net.httpserver.HttpServer erroring = erroring();
        for (int tab : new int[]{3, 4}) {
            list(main, tab).getChildAt(0).performClick();
            View progress = tab(main, tab).getView().findViewById(R.id.progress);
            waitFor(() -> progress.getVisibility() == View.GONE);
            assertEquals(0, tabContainer(main, tab).getChildCount());
        }
        erroring.stop(0);
    }

    @Test
    public void albumKeysCloseTheAlbumAndOnlyBackLeaves() {
        MainActivity main = launch();
        // The intent from this first next(main) is dropped, so the later checks see only what the
        // key events start.
        next(main);
        list(main, 4).getChildAt(1).performClick();
        waitFor(() -> !main.getAlbumSinglist(new java.util.ArrayList<>()).isEmpty());
        childOf(main, 4);
        View album = tab(main, 4).getView();
        // A full back press, down then up, closes the open album once the main looper has run,
        // leaving the container GONE. A volume key then starts nothing, and only a later back
        // down, with no album open, starts StartActivity.
        album.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        album.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tabContainer(main, 4).getVisibility());
        album.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertNull(next(main));
        album.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(StartActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void rowButtonsFollowTheRowsUrl() {
        MainActivity main = launch();
        RecyclerView rows = list(main, 1);
        RingtoneListAdapter adapter = (RingtoneListAdapter) rows.getAdapter();
        String url = adapter.AllDetails.get(0).getUrl();
        // Blanking row 0's URL hides its play button. After the URL is restored and the rows
        // rebound, every laid-out row must show both play and menu buttons, so a hidden state is
        // not kept across rebinding.
        adapter.AllDetails.get(0).setUrl("");
        adapter.notifyDataSetChanged();
        laidOut(main, rows);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.Imghomeplay).getVisibility());
        adapter.AllDetails.get(0).setUrl(url);
        adapter.notifyDataSetChanged();
        laidOut(main, rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals(View.VISIBLE, rows.getChildAt(i).findViewById(R.id.Imghomeplay).getVisibility());
            assertEquals(View.VISIBLE, rows.getChildAt(i).findViewById(R.id.Imgmenu).getVisibility());
        }
    }

    @Test
    public void albumRowOpensItsSongs() {
        MainActivity main = launch();
        // Album row 1 sends album_id b2 and yields the single song Tara Vina, which opens at
        // position 0.
        list(main, 4).getChildAt(1).performClick();
        waitFor(() -> !main.getAlbumSinglist(new java.util.ArrayList<>()).isEmpty());
        assertEquals("b2", server.lastRequest.get("album_id"));
        RecyclerView songs = list(childOf(main, 4));
        assertEquals(Arrays.asList("Tara Vina"), names(songs));
        songs.getChildAt(0).performClick();
        opensPlayerOn(main, "Tara Vina", 0);
    }

    @Test
    public void myPlaylistShowsSavedSongs() {
        saveFavourites("Saved One", "Saved Two");
        MainActivity main = launch();
        RecyclerView rows = list(main, 0);
        assertEquals(Arrays.asList("Saved One", "Saved Two"), names(rows));
        rows.getChildAt(1).performClick();
        opensPlayerOn(main, "Saved Two", 1);
    }

    @Test
    public void favouritesScreenListsAndReturns() {
        saveFavourites("Saved One", "Saved Two");
        MainActivity main = launch();
        play(main, 1, 0);
        main.findViewById(R.id.imgFvrt).performClick();
        Activity_fvrt fvrt = Robolectric.buildActivity(Activity_fvrt.class, next(main)).setup().get();
        RecyclerView rows = laidOut(fvrt, fvrt.findViewById(R.id.rvRingtone));
        assertEquals(Arrays.asList("Saved One", "Saved Two"), names(rows));
        // Tapping row 1's label saves position 1; after idle(2000) the service plays s2, the URL
        // saveFavourites gave index 1.
        rows.getChildAt(1).findViewById(R.id.lblRingtone).performClick();
        opensPlayerOn(fvrt, "Saved Two", 1);
        idle(2000);
        assertEquals(DataSource.toDataSource(songUrl("s2")), shadowOf(song_service.player).getDataSource());
        fvrt.findViewById(R.id.img_back).performClick();
        assertEquals(MainActivity.class.getName(), next(fvrt).getComponent().getClassName());
        assertTrue(fvrt.isFinishing());
    }

    private static FrameLayout tabContainer(MainActivity main, int tab) {
        return tab(main, tab).getView().findViewById(R.id.child_fragment_container);
    }

    private static android.support.v4.app.Fragment childOf(MainActivity main, int tab) {
        // Returns the first fragment of the tab's child fragment manager after asserting its
        // container is VISIBLE; with an empty list, get(0) throws IndexOutOfBoundsException.
        List<android.support.v4.app.Fragment> children = tab(main, tab).getChildFragmentManager().getFragments();
        assertEquals(View.VISIBLE, tabContainer(main, tab).getVisibility());
        return children.get(0);
    }
}
