/*
 * A full-screen player that restores a saved song list and index from the default
 * SharedPreferences, shows the current entry and starts song_service with its URL. A main-thread
 * loop then asks the service once a second for position, length and play state, and mirrors them
 * on the seek bar, time labels, play icon and a pulsing image. Next and previous change the shared
 * position, restart the service and write the list and index back under "list" and "position". A
 * popup menu offers a DownloadManager download, a download to a fixed file that then becomes the
 * ringtone or alarm tone (chosen by From), and toggling the entry in a favourites list kept as
 * JSON under "f_list". A native app-install ad is loaded into its own container as the screen
 * opens.
 */
package com.drasania.navratribestsong;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.drasania.navratribestsong.rest.NewSong;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import soldedex.latest.navaratri.garba.aarti.documentscaaner.R;

/**
 * A single onClick handles every tappable view here, telling them apart by view id.
 */
public class ActivityPlayer extends AppCompatActivity implements View.OnClickListener {

    private ImageView imageButtonnext,imageButtonPrevious,imgMenu,imgfvrt,imgLoading;
    public ImageView imageButtonPlay,imgGod;
    private TextView tv_name,tvplaylist;
    public TextView tv_time,tvstartTime;
    public SeekBar seekBar;
    private LinearLayout LlClose,Llpopuplayout,Llringtone,Llalarmtones,Lldownload;
    public LinearLayout LlPopup;
    Animation slide_up, slide_down;
    /**
     * Favourites as decoded from "f_list", replaced on every favoutite() call and re-saved whole
     * by setfvrt().
     */
    ArrayList<NewSong> AlFvrtList = new ArrayList<>();
    /**
     * Set by the menu handlers before a download starts and compared case-sensitively in
     * onPostExecute and onCreateDialog; any value other than "Download", "Share" or "Ring" reaches
     * the setAlarm branch.
     */
    String From = "download";
    /**
     * Last nonzero seek bar progress, handed to the service when the user lifts their finger.
     */
    public int c_progress = 0;
    SharedPreferences sharedPrefs1;
    /**
     * Playlist decoded from the "list" JSON; position must index into it, and with no saved list
     * it stays empty, so the get(position) calls in initializeview would throw
     * IndexOutOfBoundsException.
     */
    ArrayList<NewSong> currentlist = new ArrayList<NewSong>();
    private ImageView img_back;
    /**
     * A 1024-byte buffer reused by every read in the download loop; each write uses only the count
     * that read returned.
     */
    byte[] dataArray = new byte[1024];
    ProgressDialog progressdialog;
    /**
     * Content-Length of the download, which URLConnection reports as -1 when the server sends
     * none.
     */
    int FileSize;
    URLConnection urlconnection;
    URL url;
    boolean fvrt = false;

    Gson gson = new Gson();
    String GetPath;
    InputStream inputstream;
    OutputStream outputstream;
    /**
     * Created on the main thread, so the delayed start and the polling runnable both run there and
     * may touch views.
     */
    Handler mHandler = new Handler();
    /**
     * Set in onDestroy so that a polling runnable already running does not post itself again.
     */
    boolean mStopHandler = false;
    /**
     * The one PhoneStateListener currently registered, kept so that it can be unregistered on the
     * next resume or on destroy.
     */
    PhoneStateListener callListener;
    /**
     * Index of the current song in currentlist, restored from prefs and moved by the next and
     * previous buttons.
     */
    int position=0;
    /**
     * Running byte count of the current download, reset to zero at the start of each download.
     */
    long totalSize = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        refreshAd();

        // The list and index must be restored before initializeview, which reads the song name at
        // position.
        sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(this);
        String json = sharedPrefs1.getString("list", "");
        position = sharedPrefs1.getInt("position", 0);

        Type type = new TypeToken<ArrayList<NewSong>>(){}.getType();
        if(!json.equals("")) {
            currentlist = gson.fromJson(json, type);
        }

        initializeview();

        // Playback starts 500 ms after creation rather than at once; the delay is posted on
        // mHandler, so onDestroy's removeCallbacksAndMessages cancels it if the screen closes
        // first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playsong(position);
            }
        }, 500);
    }

    /**
     * Binds the views, loads the image named by the intent's "url" extra at 150x150, wires the
     * listeners, shows the current song name and sets the playlist label.
     */
    @SuppressLint("WrongConstant")
    public void initializeview() {
        imageButtonPlay = (ImageView) findViewById(R.id.imgbtnPlay);
        imageButtonPrevious = (ImageView) findViewById(R.id.imgbtnPrevious);
        imageButtonnext = (ImageView) findViewById(R.id.imgbtnnext);
        tv_name = (TextView) findViewById(R.id.tvName);
        tv_time = (TextView) findViewById(R.id.tvTime);
        tvstartTime = (TextView) findViewById(R.id.tvstartTime);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        LlPopup = (LinearLayout) findViewById(R.id.ll_popup);
        Llpopuplayout = (LinearLayout) findViewById(R.id.ll_popup_layout);
        LlClose = (LinearLayout) findViewById(R.id.ll_close);
        Llringtone = (LinearLayout) findViewById(R.id.llRingtone);
        Llalarmtones = (LinearLayout) findViewById(R.id.llAlarmTone);
        Lldownload = (LinearLayout) findViewById(R.id.llDownload);
        imgMenu = (ImageView) findViewById(R.id.imgMenu);
        imgGod = (ImageView) findViewById(R.id.img_god);
        img_back = (ImageView) findViewById(R.id.img_back);
        tvplaylist = (TextView) findViewById(R.id.tvplaylist);

        // The time labels stay hidden until playsong or its polling loop finds the service
        // running.
        tv_time.setVisibility(View.GONE);
        tvstartTime.setVisibility(View.GONE);

        String imgUrl = getIntent().getStringExtra("url");
        Glide.with(this).load(imgUrl).override(150, 150).
                into(new GlideDrawableImageViewTarget(imgGod));

        slide_down = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedown1);
        slide_up = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slideup1);

        imageButtonPlay.setOnClickListener(this);
        imageButtonPrevious.setOnClickListener(this);
        imageButtonnext.setOnClickListener(this);
        LlClose.setOnClickListener(this);
        imgMenu.setOnClickListener(this);
        Llalarmtones.setOnClickListener(this);
        Lldownload.setOnClickListener(this);
        Llringtone.setOnClickListener(this);
        img_back.setOnClickListener(this);
        tv_name.setText(currentlist.get(position).getGarbaName());

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 is ignored, so the reset to 0 in playsong and nextsong never
                // overwrites c_progress; a drag all the way to the start is therefore not
                // recorded.
                if (progress != 0) {
                    c_progress = progress;
                    seekBar.setProgress(progress);
                    seekBar.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release, the last recorded progress is passed to cutsong on a new
                // song_service instance.
                song_service song = new song_service();
                song.cutsong(c_progress);
            }

        });

        // Runs after the name is set and after currentlist and position are ready, since it
        // compares the current entry with the saved favourites.
        favoutite();
    }

    /**
     * If the service is already listed as running, only the labels are shown and pos is not used;
     * nextsong and previoussong call stopService first, which is what lets the else branch hand
     * over a new URL.
     */
    public void playsong(final int pos) {
        seekBar.setProgress(0);
        seekBar.invalidate();
        imageButtonPlay.setImageResource(R.drawable.icon_pause);
        if (check()) {
            tv_time.setVisibility(View.VISIBLE);
            tvstartTime.setVisibility(View.VISIBLE);
        } else {
            Intent service = new Intent(ActivityPlayer.this, song_service.class);
            service.putExtra("url", currentlist.get(pos).getUrl());
            startService(service);
        }
        // The polling runnable runs once straight away and then reposts itself every 1000 ms until
        // mStopHandler is set. Each playsong call adds another such runnable, and earlier ones are
        // not removed.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                Log.e("service_status", String.valueOf(check()));
                if (check()) {
                    song_service song = new song_service();
                    // The array is used as [0] current position in ms, [1] total length in ms and
                    // [2] a play flag, where 0 means paused.
                    int[] values = song.seekbarvalue();

                    seekBar.setMax(values[1]);
                    seekBar.setProgress(values[0]);
                    tvstartTime.setText(milliSecondsToTimer(values[0]));
                    tv_time.setText(milliSecondsToTimer(values[1]));
                    if (values[2] == 0) {
                        imageButtonPlay.setImageResource(R.drawable.icon_play);
                        imgGod.clearAnimation();
                    } else {
                        tv_time.setVisibility(View.VISIBLE);
                        tvstartTime.setVisibility(View.VISIBLE);
                        imageButtonPlay.setImageResource(R.drawable.icon_pause);
                        Animation anim = imgGod.getAnimation();
                        // The heartbeat animation is restarted only when none is running, so the
                        // one-second poll does not restart it on every tick.
                        if (anim == null || !anim.hasStarted() || anim.hasEnded()) {
                            imgGod.startAnimation(AnimationUtils.loadAnimation(ActivityPlayer.this, R.anim.heartbeat));
                        }
                    }

                }
                if (!mStopHandler)
                    mHandler.postDelayed(this, 1000);
            }

        });
    }

    /**
     * Splits milliseconds into hours, minutes and zero-padded seconds, with the hours shown only
     * when nonzero and the minutes never padded. For example, 3,725,000 ms gives 1 hour with
     * 125,000 ms left, which is 2 minutes and 5 seconds, so "1:2:05"; 65,000 ms gives "1:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        return finalTimerString;
    }

    /**
     * Resets the UI, loads the entry's song image, stops the service, starts pos through playsong
     * and saves the list and pos. The caller advances position only after this returns, so the
     * position field still holds the old index during the call.
     */
    @SuppressLint("WrongConstant")
    public void nextsong(int pos) {
        seekBar.setProgress(0);
        seekBar.invalidate();
        tv_time.setVisibility(View.GONE);
        tvstartTime.setVisibility(View.GONE);
        tv_name.setText(currentlist.get(pos).getGarbaName());
        Glide.with(this).load(currentlist.get(pos).getSongimage()).
                override(150, 150).into(new GlideDrawableImageViewTarget(imgGod));
        imageButtonPlay.setImageResource(R.drawable.icon_play);
        stopService(new Intent(this,song_service.class));
        playsong(pos);

        // commit() writes synchronously, so the new index is on disk before the click handler
        // returns, and a later onCreate resumes at this song.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        SharedPreferences.Editor editor_position = preferences.edit();
        editor_position.putString("list", gson.toJson(currentlist));
        editor_position.putInt("position", pos);
        editor_position.commit();

    }

    /**
     * Same steps as nextsong, plus resetting the total-time text to "0:00".
     */
    public void previoussong(int pos) {
        seekBar.setProgress(0);
        seekBar.invalidate();
        tv_time.setText("0:00");
        tv_time.setVisibility(View.GONE);
        tvstartTime.setVisibility(View.GONE);
        tv_name.setText(currentlist.get(pos).getGarbaName());
        Glide.with(this).load(currentlist.get(pos).getSongimage()).
                override(150, 150).into(new GlideDrawableImageViewTarget(imgGod));
        imageButtonPlay.setImageResource(R.drawable.icon_play);
        stopService(new Intent(this,song_service.class));
        playsong(pos);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();
        SharedPreferences.Editor editor_position = preferences.edit();
        editor_position.putString("list", gson.toJson(currentlist));
        editor_position.putInt("position", pos);
        editor_position.commit();
    }

    /**
     * Matches running services against a hard-coded fully qualified class name, so moving or
     * renaming song_service needs this string changed to match.
     */
    public boolean check() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.drasania.navratribestsong.song_service".equals(service.service.getClassName()))
                return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgbtnPlay:
                Animation animation = AnimationUtils.loadAnimation(this, R.anim.bubble);
                imageButtonPlay.startAnimation(animation);
                // With no service running, the button starts the current song; otherwise
                // playermanage is called and a return of "play" shows the pause icon and the
                // pulse, while anything else shows the play icon.
                if (!check())
                   playsong(position);
                else {

                    song_service song = new song_service();

                    if (song.playermanage().equals("play")) {

                        imageButtonPlay.setImageResource(R.drawable.icon_pause);
                        imgGod.startAnimation(AnimationUtils.loadAnimation(this, R.anim.heartbeat));
                    } else {

                        imageButtonPlay.setImageResource(R.drawable.icon_play);
                        imgGod.clearAnimation();
                    }
                }
                break;

            case R.id.imgbtnnext:
                imgGod.clearAnimation();
                // Next works only while the service runs and a later entry exists; nextsong gets
                // the new index before position is incremented, and favoutite follows because it
                // reads position.
                if (check() && position+1 < currentlist.size()) {
                    nextsong(position+1);
                    position++;
                    favoutite();
                }
                break;

            case R.id.imgbtnPrevious:
                imgGod.clearAnimation();
                // Previous has the same guard at the start of the list: nothing happens when
                // position is already 0.
                if (check() && position-1 >= 0) {
                    previoussong(position-1);
                    position--;
                    favoutite();
                }
                break;

            case R.id.ll_close:
                // The popup container is hidden 500 ms after the slide-up starts, so the animation
                // plays before the container disappears.
                Llpopuplayout.startAnimation(slide_up);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LlPopup.setVisibility(View.GONE);
                    }
                }, 500);
                break;

            case R.id.imgMenu:
                LlPopup.setVisibility(View.VISIBLE);
                Llpopuplayout.startAnimation(slide_down);
                break;

            case R.id.llAlarmTone:
                // Below API 23 the download starts at once. From API 23 on it starts only if
                // Settings.System.canWrite grants writing system settings; otherwise the system
                // settings screen opens and nothing downloads until the user taps again.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    From = "Ring";
                    DownloadFileAsync task = new DownloadFileAsync();
                    task.execute();
                    Llpopuplayout.startAnimation(slide_up);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LlPopup.setVisibility(View.GONE);
                        }
                    }, 500);
                }  else if (android.provider.Settings.System.canWrite(this)) {
                    From = "Ring";
                       DownloadFileAsync task = new DownloadFileAsync();
                       task.execute();
                     Llpopuplayout.startAnimation(slide_up);
                       new Handler().postDelayed(new Runnable() {
                          @Override
                          public void run() {
                             LlPopup.setVisibility(View.GONE);
                          }
                       }, 500);
                    }  else {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                     intent.setData(Uri.parse("package:" + getPackageName()));
                      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                     startActivity(intent);
                  }
                break;
            case R.id.llDownload:
                // This path goes through DownloadManager rather than DownloadFileAsync, so no
                // progress dialog is shown and onPostExecute is not reached.
                From = "Download";
                downloadFile();
                Llpopuplayout.startAnimation(slide_up);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LlPopup.setVisibility(View.GONE);
                    }
                }, 500);
                break;

            case R.id.llRingtone:
                // This menu entry toggles the current song's playlist membership through setfvrt.
                setfvrt();
                Llpopuplayout.startAnimation(slide_up);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LlPopup.setVisibility(View.GONE);
                    }
                }, 500);
                break;
            case R.id.img_back:
                // Back first closes an open popup and only leaves the screen when none is showing.
                if(LlPopup.getVisibility()==View.VISIBLE){
                    Llpopuplayout.startAnimation(slide_up);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LlPopup.setVisibility(View.GONE);
                        }
                    }, 500);
                }else
                   onBackPressed();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // On API 23 and up, every resume without the write-settings grant opens the system
        // settings screen again.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }

        PhoneStateListener phoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                // On a ringing call, playermanage is called on a new song_service and the play
                // icon is set from its return, the same mapping as the play button.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    if (check()) {
                        song_service song = new song_service();
                        if (song.playermanage().equals("play"))
                            imageButtonPlay.setImageResource(R.drawable.icon_pause);
                        else {
                            imageButtonPlay.setImageResource(R.drawable.icon_play);
                            imgGod.clearAnimation();
                        }
                    }
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null) {
            // A new listener is registered on every resume, in place of the previous one.
            if (callListener != null)
                mgr.listen(callListener, PhoneStateListener.LISTEN_NONE);
            callListener = phoneStateListener;
            mgr.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Downloads the current song to one fixed file, replacing it on each run, using the activity's
     * own fields for the URL, connection, streams and counters. A null result means success, and
     * any other string means failure.
     */
    public class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // showDialog(0) goes through onCreateDialog, which creates progressdialog;
            // onProgressUpdate and dismissDialog depend on it.
            showDialog(0);
        }

        @Override
        public String doInBackground(String... aurl) {

            try {
                String filePath = "/sdcard/NavaratriGarba.mp3";
                // Only spaces are percent-encoded before the URL is built; other characters pass
                // through unchanged.
                url = new URL(currentlist.get(position).getUrl().replaceAll(" ","%20") );
                urlconnection = url.openConnection();
                urlconnection.connect();
                FileSize = urlconnection.getContentLength();
                inputstream = new BufferedInputStream(urlconnection.getInputStream());
                outputstream = new FileOutputStream(filePath);
                totalSize = 0;

                while (true) {

                    // Each read returns up to 1024 bytes, or -1 at end of stream, which ends the
                    // loop.
                    int bytecount = inputstream.read(dataArray);
                    if (bytecount == -1)
                        break;

                    totalSize += bytecount;
                    // The percentage comes from bytes read so far over the Content-Length. For
                    // example, 512 of 2048 bytes gives "25". An unknown or zero length shows none.
                    if (FileSize > 0)
                        publishProgress("" + (int)((totalSize*100)/FileSize));
                    outputstream.write(dataArray, 0, bytecount);
                }

                // The streams are closed only on the success path here; the catch block closes
                // them on failure.
                outputstream.flush();
                outputstream.close();
                inputstream.close();

            } catch (final Exception e) {
                // The streams are let go and the failure goes to onPostExecute, which uses no file.
                for (java.io.Closeable stream : new java.io.Closeable[]{outputstream, inputstream}) {
                    try {
                        if (stream != null)
                            stream.close();
                    } catch (Exception ignored) {
                    }
                }
                // The exception text becomes the result, which onPostExecute treats as failure.
                return e.toString();
            }
            return null;
        }

        public void onProgressUpdate(String... progress) {
            // Parses the whole-number percentage string that doInBackground publishes.
            progressdialog.setProgress(Integer.parseInt(progress[0]));
        }

        @SuppressLint("WrongConstant")
        @Override
        public void onPostExecute(String error) {

            // The dialog is dismissed before the error check, so it closes on both success and
            // failure.
            dismissDialog(0);
            if (error != null) {
                Toast.makeText(ActivityPlayer.this, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // Must name the same file that doInBackground writes; the two paths are separate
            // literals and have to change together.
            GetPath = "/sdcard/" + "NavaratriGarba" + ".mp3";

             // The action taken once the file exists depends on From as it stands when the
             // download finishes, not when it started.
             if (From.equals("Download")) {
               Toast.makeText(ActivityPlayer.this, "Download Completed", Toast.LENGTH_SHORT).show();
             } else if (From.equals("Share")) {
                 share(GetPath);
              }
                 else if (From.equals("Ring")) {
                   setRingtone(GetPath);
                 }else{
                     setAlarm(GetPath);
              }
        }
    }


    /**
     * Queues the current song's raw URL (without the %20 step used above) with DownloadManager.
     * The destination is the public external "/Navratri_song" directory, named after the song. It
     * returns the download id.
     */
    private long downloadFile()
    {
        Toast.makeText(this, "Downloading start... ", Toast.LENGTH_SHORT).show();
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(currentlist.get(position).getUrl()));

        request.setTitle(currentlist.get(position).getGarbaName());
        request.setDescription("Android Data download using DownloadManager.");
        request.setDestinationInExternalPublicDir("/Navratri_song", currentlist.get(position).getGarbaName()+".mp3");
        return downloadManager.enqueue(request);
    }

    @Override
    public void onDestroy() {
        // The polling loop and the call listener end with this screen.
        mStopHandler = true;
        // Removes the pending delayed start and every queued poll runnable; the flag above covers
        // a runnable that is already running.
        mHandler.removeCallbacksAndMessages(null);
        TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (mgr != null && callListener != null)
            mgr.listen(callListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    /**
     * Registers the file in MediaStore as a ringtone-only audio row and makes that row the default
     * ringtone.
     */
    public void setRingtone(String filePath) {

        File file = new File(filePath);

        ContentValues content = new ContentValues();
        content.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        content.put(MediaStore.MediaColumns.TITLE,"navratribestsong");
        content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        content.put(MediaStore.Audio.Media.ARTIST, "appin");
        content.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        content.put(MediaStore.Audio.Media.IS_ALARM, false);
        content.put(MediaStore.Audio.Media.IS_MUSIC, false);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

        // The existing row for the same file path is deleted before inserting, so setting the
        // fixed file again leaves a single row for it.
        getContentResolver().delete(
                uri,
                MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);

        Uri newUri = this.getContentResolver().insert(uri, content);

        // The default ringtone is set to the newly inserted row's Uri, not the file path.
        RingtoneManager.setActualDefaultRingtoneUri(
                this,
                RingtoneManager.TYPE_RINGTONE, newUri);

        Toast.makeText(this, "Ringtone Set", Toast.LENGTH_LONG).show();

    }

    /**
     * Same steps as setRingtone, but the row is flagged as an alarm and becomes the default alarm
     * sound.
     */
    public void setAlarm(String filePath) {

        File file = new File(filePath);

        ContentValues content = new ContentValues();
        content.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        content.put(MediaStore.MediaColumns.TITLE,"navratribestsong");
        content.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        content.put(MediaStore.Audio.Media.ARTIST, "appin");
        content.put(MediaStore.Audio.Media.IS_RINGTONE, false);
        content.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        content.put(MediaStore.Audio.Media.IS_ALARM, true);
        content.put(MediaStore.Audio.Media.IS_MUSIC, false);
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());

        getContentResolver().delete(
                uri,
                MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);

        Uri newUri = this.getContentResolver().insert(uri, content);

        RingtoneManager.setActualDefaultRingtoneUri(
                this,
                RingtoneManager.TYPE_ALARM, newUri);

        Toast.makeText(this, "Alarm Tone Set", Toast.LENGTH_LONG).show();

    }

    public void share(String filePath){
        Uri path = Uri.parse("file://" + new File(filePath).getAbsolutePath());
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM,path);
        share.setType("audio/*");
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        startActivity(Intent.createChooser(share, "Share GodRingtone"));
    }

    @Override
    public Dialog onCreateDialog(int id) {

        switch (id) {

            case 0:
                progressdialog = new ProgressDialog(this);
                if (From.equals("Download")) {
                    progressdialog.setMessage("please wait...");
                    progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                } else if (From.equals("Share")) {
                    progressdialog.setMessage("please wait...");
                    progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    } else if (From.equals("Ring")) {
                    progressdialog.setMessage("please wait...");
                    progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }else {
                    progressdialog.setMessage("please wait...");
                    progressdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                }
                progressdialog.setCancelable(false);
                progressdialog.show();
                break;

            default:
                return null;
        }
        return progressdialog;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Reloads the favourites from "f_list" and sets fvrt and the playlist label by finding the
     * current song's name among them. Membership is judged by getGarbaName, whereas setfvrt
     * removes by getId.
     */
    public void favoutite(){

        AlFvrtList.clear();
        fvrt = false;
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        Gson gson = new Gson();

        String json = sharedPrefs.getString("f_list", "");

        Type type = new TypeToken<ArrayList<NewSong>>(){}.getType();
        if(!json.equals("")) {
            AlFvrtList = gson.fromJson(json, type);
        }

        tvplaylist.setText("Add to playlist");
        if (AlFvrtList.size() > 0 ) {

            String names = currentlist.get(position).getGarbaName();

            for (int i = 0; i < AlFvrtList.size(); i++) {

                if (AlFvrtList.get(i).getGarbaName().equals(names)) {
                    fvrt = true;
                    tvplaylist.setText("Remove from playlist");
                    break;
                }
            }
        }
    }

    /**
     * Toggles the current song by the fvrt state from the last favoutite call. Adding appends the
     * entry; removing drops only the first entry with the same id. Both branches save the whole
     * list to "f_list" with commit and update the label.
     */
    public void setfvrt()
    {
        if (!fvrt) {
            fvrt = true;
            AlFvrtList.add(currentlist.get(position));
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor_f_list = sharedPrefs.edit();
            editor_f_list.putString("f_list", gson.toJson(AlFvrtList));
            editor_f_list.commit();
            tvplaylist.setText("Remove from playlist");
        } else {

            fvrt = false;
            for (int i = 0; i < AlFvrtList.size(); i++) {
                if (AlFvrtList.get(i).getId().equals(currentlist.get(position).getId())) {
                    AlFvrtList.remove(i);
                    break;
                }
            }

            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor_f_list = sharedPrefs.edit();

            editor_f_list.putString("f_list", gson.toJson(AlFvrtList));
            editor_f_list.commit();
            tvplaylist.setText("Add to playlist");
        }
    }

    /**
     * Requests one native app-install ad for the ad unit in the Admob_NativeAdvance string. On
     * load, it inflates ad_app_install, fills it and replaces whatever the container held; on
     * failure, it only logs the error code.
     */
    private void refreshAd() {

        AdLoader.Builder builder = new AdLoader.Builder(ActivityPlayer.this,
                getString(R.string.Admob_NativeAdvance));

        // The container is looked up only when an ad arrives, so nothing in the layout changes if
        // loading fails.
        builder.forAppInstallAd(new NativeAppInstallAd.OnAppInstallAdLoadedListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {

                FrameLayout frameLayout =
                        (FrameLayout) findViewById(R.id.native_advance_container);
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install, null);
                populateAppInstallAdView(ad, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);


            }
        });
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.e("---ads native", "" + errorCode);
                super.onAdFailedToLoad(errorCode);
            }
        }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Registers each asset view with the ad view, fills the text and icon, and picks the video
     * MediaView or the first still image.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd,
                                          NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));


        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        ((ImageView) adView.getIconView()).setImageDrawable(
                nativeAppInstallAd.getIcon().getDrawable());

        MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.appinstall_image);

        // With video content the MediaView is used and the image is hidden; otherwise the first
        // image from getImages() is shown and the MediaView is hidden.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            mainImageView.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
        }

        // A missing price, store or rating makes its view INVISIBLE rather than GONE, so the
        // layout keeps its space.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // setNativeAd comes last, after every asset view has been registered and filled.
        adView.setNativeAd(nativeAppInstallAd);


    }

}
