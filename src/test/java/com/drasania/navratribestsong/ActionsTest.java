/*
 * Checks the user actions on songs end to end, starting from the launcher through AppTest against
 * the local ApiServer. It covers toggling the playlist in the player, setting a ringtone from the
 * player or a row menu, sharing, queuing downloads, the failure path once the server is gone, the
 * permission request, and pausing on a ringing call. Ringtone and share both download the song to
 * the fixed file /sdcard/NavaratriGarba.mp3, whose bytes are compared with the server's song.wav.
 * Ringtone registration goes through an in-memory MediaStore provider whose rows the assertions
 * read; each test starts with the file deleted and a fresh provider.
 */
package com.drasania.navratribestsong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.DownloadManager;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import soldedex.latest.navaratri.garba.aarti.documentscaaner.R;
import stub.ApiServer;

public class ActionsTest extends AppTest {
    /**
     * The app's download writes here; the file is deleted before each test so a leftover file
     * cannot pass the byte check.
     */
    private static final File SONG_FILE = new File("/sdcard/NavaratriGarba.mp3");

    private MediaStoreStandIn mediaStore;

    @Before
    public void deviceStorage() {
        // the device's storage: the fixed download file lives in /sdcard
        SONG_FILE.getParentFile().mkdirs();
        SONG_FILE.delete();
        // Registered under the MediaStore authority so the app's inserts and deletes reach this
        // provider.
        mediaStore = Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    /** The system's MediaStore, which Robolectric lacks: audio rows kept in memory. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Every inserted row, in insertion order.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // The id is the row count after the insert: the first insert gets 1, the second 2;
            // after a delete an id can repeat.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            int before = rows.size();
            // Removes rows whose DATA path matches a selection of the exact form DATA="path"; any
            // other form of selection matches no row and returns 0.
            rows.removeIf(row -> selection.equals(MediaStore.MediaColumns.DATA + "=\"" + row.getAsString(MediaStore.MediaColumns.DATA) + "\""));
            return before - rows.size();
        }

        @Override
        public String getType(Uri uri) {
            return "audio/mp3";
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** The song was registered once as a ringtone and made the default one. */
    private void assertRingtoneSet() {
        // Checks the toast, exactly one registered row for the downloaded file flagged as a
        // ringtone, and that the system ringtone setting now points into the media provider.
        assertEquals("Ringtone Set", ShadowToast.getTextOfLatestToast());
        assertEquals(1, mediaStore.rows.size());
        assertEquals(SONG_FILE.getAbsolutePath(), mediaStore.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
        assertTrue(mediaStore.rows.get(0).getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertTrue(Settings.System.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.RINGTONE).startsWith("content://media/"));
    }

    private static void grantWriteSettings(boolean granted) {
        Context app = RuntimeEnvironment.getApplication();
        // Sets the WRITE_SETTINGS app op for this app's uid; MODE_ERRORED makes the app see the
        // grant as missing.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OP_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
    }

    /** Opens the row's menu and picks the item at index. */
    private static void rowMenu(RecyclerView rows, int row, int item) {
        rows.getChildAt(row).findViewById(R.id.Imgmenu).performClick();
        android.view.View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Uses the popup's content as the ListView when it is one, otherwise looks the list up by
        // android.R.id.list inside it.
        ListView menu = popup instanceof ListView ? (ListView) popup : (ListView) popup.findViewById(android.R.id.list);
        // A null view is enough: performItemClick picks the item by position and id.
        menu.performItemClick(null, item, item);
    }

    private void waitForDownload() throws Exception {
        // Done once the app has shown a toast or started an activity such as a chooser; then the
        // downloaded bytes must equal the server's song.wav.
        waitFor(() -> ShadowToast.getLatestToast() != null || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertArrayEquals(Files.readAllBytes(ApiServer.DIR.resolve("song.wav")), Files.readAllBytes(SONG_FILE.toPath()));
    }

    @Test
    public void playlistToggleAddsAndRemoves() {
        // Row 0 of tab 1 is the song whose name the f_list checks below look for.
        ActivityPlayer player = play(launch(), 1, 0);
        TextView label = player.findViewById(R.id.tvplaylist);
        assertEquals("Add to playlist", label.getText().toString());
        // llRingtone toggles: the first click adds the song to f_list and relabels, the second
        // removes it.
        player.findViewById(R.id.llRingtone).performClick();
        assertEquals("Remove from playlist", label.getText().toString());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(player).getString("f_list", "").contains("Pankhida"));
        player.findViewById(R.id.llRingtone).performClick();
        assertEquals("Add to playlist", label.getText().toString());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(player).getString("f_list", "").contains("Pankhida"));
    }

    @Test
    public void playerSetsRingtoneOrAsksForTheGrant() throws Exception {
        // Without the grant, the alarm-tone control opens the manage-write-settings screen instead
        // of downloading.
        grantWriteSettings(false);
        ActivityPlayer player = play(launch(), 1, 0);
        // Takes the activity started before the click, so the next call returns the one the click
        // started.
        next(player);
        player.findViewById(R.id.llAlarmTone).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, next(player).getAction());

        grantWriteSettings(true);
        player.findViewById(R.id.llAlarmTone).performClick();
        // With the grant given, the same control downloads the song and sets it as ringtone.
        waitForDownload();
        assertRingtoneSet();
    }

    @Test
    public void rowMenuSetsRingtone() throws Exception {
        MainActivity main = launch();
        // Menu item 1 of row 0 sets the ringtone.
        rowMenu(list(main, 1), 0, 1);
        waitForDownload();
        assertRingtoneSet();
    }

    @Test
    public void failedDownloadSetsNoRingtone() throws Exception {
        grantWriteSettings(true);
        MainActivity main = launch();
        ActivityPlayer player = play(main, 1, 0);
        // Stopping the server after the player is open makes the later download requests fail.
        server.stop();
        player.findViewById(R.id.llAlarmTone).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        // Cleared so the second path's toast is checked on its own.
        ShadowToast.reset();
        rowMenu(list(main, 1), 0, 1);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        // Neither failed path may register a row.
        assertTrue(mediaStore.rows.isEmpty());
    }

    @Test
    public void rowMenuSharesTheSong() throws Exception {
        MainActivity main = launch();
        // Menu item 0 of row 0 shares the song.
        rowMenu(list(main, 1), 0, 0);
        waitForDownload();
        // The share intent is wrapped in a chooser whose EXTRA_INTENT carries the audio type and a
        // file uri of the downloaded song.
        Intent chooser = next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", share.getType());
        assertEquals(Uri.fromFile(SONG_FILE), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void downloadsQueueTheSong() {
        MainActivity main = launch();
        // Item 2 of row 1's menu queues that row's song, n2 named Dholida; the player's download
        // control then queues the played song, n1.
        rowMenu(list(main, 1), 1, 2);
        ActivityPlayer player = play(main, 1, 0);
        player.findViewById(R.id.llDownload).performClick();

        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly two requests, in click order: index 0 from the menu, index 1 from the player.
        assertEquals(2, shadowOf(downloads).getRequestCount());
        DownloadManager.Request fromMenu = shadowOf(downloads).getRequest(0);
        assertEquals(Uri.parse(songUrl("n2")), shadowOf(fromMenu).getUri());
        // The destination folder is made by AppTest's LegacyStorage shadow.
        assertTrue(shadowOf(fromMenu).getDestination().getPath().endsWith("/Navratri_song/Dholida.mp3"));
        assertEquals(Uri.parse(songUrl("n1")), shadowOf(shadowOf(downloads).getRequest(1)).getUri());
    }

    @Test
    public void permissionsAskedAndRingingCallTogglesPlayback() {
        MainActivity main = launch();
        // MainActivity asks for these four permissions, in this order, when it starts.
        assertArrayEquals(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_SETTINGS", "android.permission.READ_PHONE_STATE"},
                shadowOf(main).getLastRequestedPermission().requestedPermissions);
        grantWriteSettings(false);
        // A denial (-1) reported while WRITE_SETTINGS is not granted makes MainActivity open the
        // manage-write-settings screen.
        main.onRequestPermissionsResult(1, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, new int[]{-1});
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, next(main).getAction());

        ActivityPlayer player = play(main, 1, 0);
        // A ringing call state reaches the app; after idling, the service's player is paused and
        // the play button shows the play icon.
        shadowOf((android.telephony.TelephonyManager) player.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(android.telephony.TelephonyManager.CALL_STATE_RINGING, "123");
        idle(10);
        assertFalse(song_service.player.isPlaying());
        assertEquals(R.drawable.icon_play, shadowOf(player.imageButtonPlay.getDrawable()).getCreatedFromResId());
    }
}
