/*
 * Plays songs from URLs in a background service using one static MediaPlayer and playlist state
 * kept in static fields. A start request carries a URL. startplayer resets the player and prepares
 * it asynchronously; once prepared, it starts the song and tells MainActivity which playlist index
 * is showing. On completion, the service reads the playlist saved as JSON under "list", and the
 * index under "position", from default preferences. It advances the index, saves both and plays
 * the next URL, stopping after the last entry. Public methods toggle play and pause, report status
 * and progress, and seek.
 */
package com.drasania.navratribestsong;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;

import com.drasania.navratribestsong.rest.NewSong;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class song_service extends Service implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener {

    /**
     * Static, so all code using this class shares one player; onCreate replaces it and onPrepared
     * reassigns it to the prepared instance.
     */
    static MediaPlayer player;
    static SharedPreferences sharedPreferences,sharedPrefs,downloaded_list;
static ArrayList<NewSong> downloadsong = new ArrayList<>();
    /**
     * Index into the saved playlist of the current song; onStart and onCompletion read it from
     * preferences before starting, and onPrepared passes it to MainActivity.refresh.
     */
    static int position = 0;
   static int downloadposition;
    static boolean process = false;
    static String s = "";
    ServiceCallbacks serviceCallbacks;
    ArrayList<NewSong> currentlist = new ArrayList<>();
    Handler handler = new Handler(Looper.getMainLooper());

    public interface ServiceCallbacks {
        void refreshMiniPlayer();
    }

    public void setCallbacks(ServiceCallbacks callbacks) {
        serviceCallbacks = callbacks;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is refused, so the service runs only through start requests.
        throw new UnsupportedOperationException("");
    }

    @Override
    public void onCreate() {

        player = new MediaPlayer();
        if (player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onStart(Intent intent, int startid) {
               // A sticky restart after the system killed the service brings no intent: nothing to play.
               if (intent == null)
                   return;
               String url = intent.getStringExtra("url");
                // refresh() in onPrepared shows the song at position: the one the player stored
                position = PreferenceManager.getDefaultSharedPreferences(this).getInt("position", 0);
                startplayer(url);
    }

    public void startplayer(String url) {

        // Only spaces are escaped, e.g. "my song.mp3" becomes "my%20song.mp3"; other characters
        // pass through unchanged.
        String encodedUrl = url.replaceAll(" ", "%20");

        // reset puts the player in the idle state that setDataSource requires, whatever state the
        // previous song left it in.
        player.reset();
        try {
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setDataSource(encodedUrl);
            // Preparation runs off the calling thread, so playback begins only in onPrepared, not
            // here.
            player.prepareAsync();//in  background
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    player = mediaPlayer;
                    player.start();
                    player.seekTo(0);
                    MainActivity.refresh(position);
                }
            });

        } catch (Exception e) {
            // A bad URL or an I/O error is only logged, and no song starts.
            e.printStackTrace();
        }
        player.setOnBufferingUpdateListener(this);
        player.setOnCompletionListener(this);
        sharedPreferences = getSharedPreferences("mysong", MODE_PRIVATE);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        downloaded_list=PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
    }

    @Override
    public void onDestroy() {

        // release stops playback and frees the player in any state, prepared or not
        player.release();
    }
    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        Log.d("myper", String.valueOf(i));
    }

    @Override
    public void onCompletion(final MediaPlayer mediaPlayer) {

                // advance to the next song of the saved playlist
                if (mediaPlayer.getCurrentPosition() > 100) {
                    ArrayList<NewSong> list = new ArrayList<>();
                    SharedPreferences sh = PreferenceManager.getDefaultSharedPreferences(this);
                    Gson gson = new Gson();
                    String json = sh.getString("list", "");
                    position = sh.getInt("position", 0);
                    Type t = new TypeToken<ArrayList<NewSong>>() {
                    }.getType();
                    // With nothing saved the list stays empty, so the incremented index fails the
                    // size check and nothing plays.
                    if (!json.equals(""))
                        list = gson.fromJson(json, t);
                    position += 1;
                    // Example: with three songs and position 2, the index becomes 3, which is not
                    // below 3, so playback stops after the last song.
                    if (position < list.size()) {
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                        // The list is saved back unchanged so that it stays paired with the new
                        // index.
                        editor.putString("list", gson.toJson(list));
                        editor.putInt("position", position);
                        editor.commit();

                        startplayer(list.get(position).getUrl());
                    }
                }
    }

    /**
     * Returns the new state: "pause" after pausing a playing song, otherwise "play" after
     * starting.
     */
    public String playermanage() {
        if (player.isPlaying()) {
            player.pause();
            return "pause";
        } else {
            player.start();
            return "play";
        }
    }
    /**
     * Returns the URL at downloadposition in the downloaded list, or an empty string when that
     * list is empty.
     */
    public String currentgarba(){
        if(downloadsong.size()==0){
            return "";
        }
        else{
            return downloadsong.get(downloadposition).getUrl();
        }
    }

    /**
     * An exception from isPlaying, such as one thrown by a released player, is reported as
     * "pause".
     */
    public String player_status() {
        String status = "";
        try {
            if (player.isPlaying()) {
                status = "play";
            } else {
                status = "pause";
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = "pause";
        }
        return status;
    }

    /**
     * Holds elapsed time and total duration in milliseconds, then 1 if playing or 0 if not; after
     * an exception, unfilled slots keep their default 0.
     */
    public int[] seekbarvalue() {
        int arr[] = new int[3];
        try {
            arr[0] = player.getCurrentPosition();
            arr[1] = player.getDuration();
            if (player.isPlaying()) {
                arr[2] = 1;
            } else {
                arr[2] = 0;
            }
            Log.d("playerrr", String.valueOf(player.getCurrentPosition()) + ", " + String.valueOf(player.getDuration()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arr;
    }
    public void cutsong(int milliseconds) {
        // The target is in milliseconds from the start of the song.
        player.seekTo(milliseconds);
    }
}
