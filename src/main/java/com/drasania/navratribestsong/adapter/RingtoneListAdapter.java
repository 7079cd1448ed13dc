/*
 * Shows a list of NewSong entries as RecyclerView rows and sends taps either to ActivityPlayer, to
 * song_service's play/pause toggle or to a registered PlayPauseClick callback. While song_service
 * is running, the row whose name matches MainActivity's current name is highlighted. Before
 * opening the player, a tap that starts a different song commits the whole list as JSON and the
 * tapped position to default SharedPreferences under "list" and "position". Each row's popup menu
 * downloads the song, either through DownloadManager or through DownloadFileAsync, which writes
 * one fixed file and then shares it or sets it as the ringtone. Two interstitial ads start loading
 * in the constructor, and the row position's parity picks which one is shown after the player
 * opens.
 */
package com.drasania.navratribestsong.adapter;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drasania.navratribestsong.ActivityPlayer;
import com.drasania.navratribestsong.MainActivity;
import com.drasania.navratribestsong.RoundedCornersTransformation;
import com.drasania.navratribestsong.rest.NewSong;
import com.drasania.navratribestsong.song_service;
import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.gson.Gson;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import soldedex.latest.navaratri.garba.aarti.documentscaaner.R;

public class RingtoneListAdapter extends RecyclerView.Adapter<RingtoneListAdapter.AllDetailViewHolder> {

    /**
     * Layout resource id inflated for every row in onCreateViewHolder.
     */
    private int rowLayout;
    public Context context;
    /**
     * Backing list: the click handlers look rows up in it by the bound position, and the whole
     * list is serialized to preferences whenever a different song is started.
     */
    public List<NewSong> AllDetails;
    /**
     * A 1024-byte read buffer that every DownloadFileAsync started by this adapter reuses, as it
     * does the size, counter, stream and connection fields below; they belong to the adapter, not
     * to one task.
     */
    byte dataArray[]=new byte[1024];
    /**
     * Content length reported by the connection, -1 when the server sends none; it is the divisor
     * for the progress percentage.
     */
    int FileSize;
    long totalSize=0;
    InputStream inputstream;
    OutputStream outputstream;
    URL url;
    URLConnection urlconnection;
    /**
     * Sent to ActivityPlayer as the "from" extra when a song is started from this list.
     * DownloadFileAsync declares its own field with this name, which hides this one inside the
     * task.
     */
    public String from;

    /**
     * Holds the row's views, found once per inflated row; the play button is found by the id
     * Imghomeplay.
     */
    public static class AllDetailViewHolder extends RecyclerView.ViewHolder {
        TextView lblRingtone;
        ImageView img;
        LinearLayout Llview,Llbg;
        TextView Tvlbl;
        ImageView Imgplay,Imgmenu;

        public AllDetailViewHolder(View v) {
            super(v);
            lblRingtone = v.findViewById(R.id.lblRingtone);
            img = v.findViewById(R.id.img);
            Tvlbl = v.findViewById(R.id.Tvlbl);
            Imgplay = v.findViewById(R.id.Imghomeplay);
            Imgmenu = v.findViewById(R.id.Imgmenu);
            Llbg = v.findViewById(R.id.Llbg);
            Llview = v.findViewById(R.id.Llview);
        }
    }

    /**
     * Both interstitials start loading as soon as the adapter is built, so one may already be
     * ready by the first tap.
     */
    public RingtoneListAdapter(List<NewSong> AllDetail, int rowLayout, Context context, String from) {
        this.AllDetails = AllDetail;
        this.rowLayout = rowLayout;
        this.context = context;
        this.from=from;
        loadFBInterstitialAd();
        // This must come before loadAdmobAd, which calls loadAd on this field; swapping the two
        // lines would call it on null.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();
    }

    /**
     * Gets taps on the row body for rows with an empty URL that are not the current song. It stays
     * null until setPlayPauseClickListener is called, and those taps are ignored until then.
     */
    public PlayPauseClick callback;
    public interface PlayPauseClick
    {
        void imageButtonOnClick(View v, int position);
    }

    public void setPlayPauseClickListener(PlayPauseClick callback) {
        this.callback = callback;
    }

    @Override
    public AllDetailViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new AllDetailViewHolder(v);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(AllDetailViewHolder holder, final int position) {

        holder.lblRingtone.setText(AllDetails.get(position).getGarbaName());
        Glide.with(context).load(AllDetails.get(position).getSongimage()).bitmapTransform(new RoundedCornersTransformation(context, 25, 0)).into(holder.img);
        // Rows with an empty URL cannot be played or downloaded, so the play and menu buttons are
        // hidden; they show again when a recycled holder binds a row with a URL.
        if(AllDetails.get(position).getUrl().equals(""))
        {
            holder.Imgplay.setVisibility(View.GONE);
            holder.Imgmenu.setVisibility(View.GONE);
        }
        else
        {
            holder.Imgplay.setVisibility(View.VISIBLE);
            holder.Imgmenu.setVisibility(View.VISIBLE);
        }
        // getname and miniplayer are called on this instance, which is created for each bind and
        // shared by the listeners below.
        final MainActivity mainActivity = new MainActivity();

        // check scans the running services, so a row is only highlighted while song_service is
        // alive; otherwise every row gets the plain style.
        if(check())
        {
            String name= mainActivity.getname();
            // The current song is matched by name, so two rows with the same name would both be
            // highlighted.
            if(AllDetails.get(position).getGarbaName().equals(name))
            {
                holder.lblRingtone.setTextColor(Color.parseColor("#FFFFFF"));
                holder.Tvlbl.setTextColor(Color.parseColor("#99FFFFFF"));
                holder.Imgplay.setImageResource(R.drawable.icon_homepausewhite);
                holder.Imgmenu.setImageResource(R.drawable.icon_menuwhite);
                holder.Llbg.setBackgroundColor(Color.parseColor("#B2326A"));
                // player_status only reads the state. "play" keeps the pause icon and shows the
                // mini player; any other value sets the play icon and hides it.
                if(new song_service().player_status().equals("play"))
                {
                    holder.Imgplay.setImageResource(R.drawable.icon_homepausewhite);
                    mainActivity.miniplayer("show");
                }
                else
                {
                    holder.Imgplay.setImageResource(R.drawable.icon_homeplay);
                    mainActivity.miniplayer("hide");
                }
            }
            else
            {
                // Rows that are not current get the plain style with a transparent background,
                // which undoes any highlight left on a recycled holder.
                holder.lblRingtone.setTextColor(Color.parseColor("#FFFFFF"));
                holder.Tvlbl.setTextColor(Color.parseColor("#99FFFFFF"));
                holder.Imgplay.setImageResource(R.drawable.icon_homeplay);
                holder.Imgmenu.setImageResource(R.drawable.icon_menuwhite);
                holder.Llbg.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }
        else
        {
            holder.lblRingtone.setTextColor(Color.parseColor("#FFFFFF"));
            holder.Tvlbl.setTextColor(Color.parseColor("#99FFFFFF"));
            holder.Imgplay.setImageResource(R.drawable.icon_homeplay);
            holder.Imgmenu.setImageResource(R.drawable.icon_menuwhite);
            holder.Llbg.setBackgroundColor(Color.parseColor("#00000000"));
        }

        holder.Imgplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Even positions show the Facebook interstitial after the player opens and odd
                // positions show the AdMob one. For example, position 4 uses showFBInterstitial
                // and position 5 uses showAdmobInterstitial; the two branches are otherwise the
                // same.
                if(position%2==0) {
                    if (check()) {
                        String name = mainActivity.getname();
                        if (AllDetails.get(position).getGarbaName().equals(name)) {
                            // Tapping the current song toggles playback through playermanage, not
                            // player_status. The state it returns sets the icon and the mini
                            // player.
                            if (new song_service().playermanage().equals("play")) {
                                holder.Imgplay.setImageResource(R.drawable.icon_homepausewhite);
                                mainActivity.miniplayer("show");
                            } else {
                                holder.Imgplay.setImageResource(R.drawable.icon_homeplay);
                                mainActivity.miniplayer("hide");
                            }
                        } else {
                            // For a different song, the running service is stopped before the new
                            // list and position are stored and the player is opened.
                            context.stopService(new Intent(context, song_service.class));
                            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                            Gson gson = new Gson();
                            final SharedPreferences.Editor editor = sharedPreferences.edit();
                            String json = gson.toJson(AllDetails);
                            editor.putString("list", json);
                            editor.putInt("position", position);
                            // commit writes synchronously, so the list and position are stored
                            // before ActivityPlayer starts and reads them.
                            editor.commit();
                            Intent i = new Intent(context, ActivityPlayer.class);
                            i.putExtra("from", from);
                            // The "url" extra holds getSongimage, not getUrl.
                            i.putExtra("url", AllDetails.get(position).getSongimage());
                            context.startActivity(i);
                            // The ad is shown only if it has finished loading; otherwise nothing
                            // is shown and the player still opens.
                            showFBInterstitial();
                        }
                    } else {
                        // No service is running, so nothing is stopped; the list is stored and the
                        // player opened as in the branch above.
                        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        Gson gson = new Gson();
                        final SharedPreferences.Editor editor = sharedPreferences.edit();
                        String json = gson.toJson(AllDetails);
                        editor.putString("list", json);
                        editor.putInt("position", position);
                        editor.commit();
                        Intent i = new Intent(context, ActivityPlayer.class);
                        i.putExtra("from", from);
                        i.putExtra("url", AllDetails.get(position).getSongimage());
                        context.startActivity(i);
                        showFBInterstitial();
                    }
                }
                else {
                    if (check()) {
                        String name = mainActivity.getname();
                        if (AllDetails.get(position).getGarbaName().equals(name)) {
                            if (new song_service().playermanage().equals("play")) {
                                holder.Imgplay.setImageResource(R.drawable.icon_homepausewhite);
                                mainActivity.miniplayer("show");

                            } else {
                                holder.Imgplay.setImageResource(R.drawable.icon_homeplay);
                                mainActivity.miniplayer("hide");
                            }
                        } else {
                            context.stopService(new Intent(context, song_service.class));
                            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                            Gson gson = new Gson();
                            final SharedPreferences.Editor editor = sharedPreferences.edit();
                            String json = gson.toJson(AllDetails);
                            editor.putString("list", json);
                            editor.putInt("position", position);
                            editor.commit();
                            Intent i = new Intent(context, ActivityPlayer.class);
                            i.putExtra("from", from);
                            i.putExtra("url", AllDetails.get(position).getSongimage());
                            context.startActivity(i);
                            showAdmobInterstitial();
                        }
                    } else {
                        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        Gson gson = new Gson();
                        final SharedPreferences.Editor editor = sharedPreferences.edit();
                        String json = gson.toJson(AllDetails);
                        editor.putString("list", json);
                        editor.putInt("position", position);
                        editor.commit();
                        Intent i = new Intent(context, ActivityPlayer.class);
                        i.putExtra("from", from);
                        i.putExtra("url", AllDetails.get(position).getSongimage());
                        context.startActivity(i);
                        showAdmobInterstitial();
                    }
                }
            }
        });

        holder.Llview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row body does not call check. A name match opens the player with an empty
                // "from", without stopping the service or rewriting the stored list.
                if(position%2==0) {
                    String name = mainActivity.getname();
                    if (AllDetails.get(position).getGarbaName().equals(name)) {
                        Intent i = new Intent(context, ActivityPlayer.class);
                        i.putExtra("from", "");
                        i.putExtra("url", AllDetails.get(position).getSongimage());
                        context.startActivity(i);
                        showFBInterstitial();
                    } else if (!AllDetails.get(position).getUrl().equals("")) {
                        context.stopService(new Intent(context, song_service.class));
                        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        Gson gson = new Gson();
                        final SharedPreferences.Editor editor = sharedPreferences.edit();
                        String json = gson.toJson(AllDetails);
                        editor.putString("list", json);
                        editor.putInt("position", position);
                        editor.commit();
                        Intent i = new Intent(context, ActivityPlayer.class);
                        i.putExtra("from", from);
                        i.putExtra("url", AllDetails.get(position).getSongimage());
                        context.startActivity(i);
                        showFBInterstitial();
                    } else {
                        // Rows without a URL go to the callback if one is set; otherwise the tap
                        // does nothing.
                        if (callback != null) {
                            callback.imageButtonOnClick(view, position);
                        }
                    }
                }
                else {
                    // Same three cases as the even branch, but with the AdMob interstitial.
                    String name = mainActivity.getname();
                    if (AllDetails.get(position).getGarbaName().equals(name)) {
                        Intent i = new Intent(context, ActivityPlayer.class);
                        i.putExtra("from", "");
                        i.putExtra("url", AllDetails.get(position).getSongimage());
                        context.startActivity(i);
                        showAdmobInterstitial();
                    } else if (!AllDetails.get(position).getUrl().equals("")) {
                        context.stopService(new Intent(context, song_service.class));
                        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                        Gson gson = new Gson();
                        final SharedPreferences.Editor editor = sharedPreferences.edit();
                        String json = gson.toJson(AllDetails);
                        editor.putString("list", json);
                        editor.putInt("position", position);
                        editor.commit();
                        Intent i = new Intent(context, ActivityPlayer.class);
                        i.putExtra("from", from);
                        i.putExtra("url", AllDetails.get(position).getSongimage());
                        context.startActivity(i);
                        showAdmobInterstitial();
                    } else {
                        if (callback != null) {
                            callback.imageButtonOnClick(view, position);
                        }
                    }
                }
            }
        });

        holder.Imgmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is attached right after show, which is before the user can pick an
                // item.
                PopupMenu popup = new PopupMenu(context, view);
                popup.getMenuInflater().inflate(R.menu.optionmenu, popup.getMenu());
                popup.show();

                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        int i = item.getItemId();
                        if (i == R.id.menu_1) {
                            // Both share and ringtone download through DownloadFileAsync to the
                            // same fixed file; the second argument tells onPostExecute what to do
                            // with it.
                            new DownloadFileAsync().execute(AllDetails.get(position).getUrl(),"share");
                        } else if (i == R.id.menu_2) {
                            new DownloadFileAsync().execute(AllDetails.get(position).getUrl(),"Ringtone");
                        } else {
                            Toast.makeText(context, "Downloading start...", Toast.LENGTH_SHORT).show();
                            // Any item other than menu_1 and menu_2 hands the download to the
                            // system DownloadManager; the id it returns is not kept.
                            downloadFile(AllDetails.get(position).getUrl(), AllDetails.get(position).getGarbaName());
                        }
                        return true;
                    }
                });
            }
        });}

    @Override
    public int getItemCount() {
        return AllDetails.size();
    }

    /**
     * Returns true once a running service's class name equals the full song_service name string.
     * Integer.MAX_VALUE lets getRunningServices list every service without a cap, and if none
     * matches the result is false.
     */
    public boolean check() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.drasania.navratribestsong.song_service".equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Queues a system download titled with the song name and saved as name + ".mp3" under the
     * Navratri_song folder of the external public directory. It returns the DownloadManager id.
     */
    public long downloadFile(String fileUrl, String name) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
        request.setTitle(name);
        request.setDestinationInExternalPublicDir("/Navratri_song", name + ".mp3");
        return downloadManager.enqueue(request);
    }

    /**
     * Registers the file in MediaStore as an audio entry flagged only as a ringtone, then makes
     * that entry the default ringtone.
     */
    public void setRingtone(String filePath) {
        File file = new File(filePath);

        ContentValues contentValues = new ContentValues();

        contentValues.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        contentValues.put(MediaStore.MediaColumns.TITLE, "navratribestsong");
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp3");
        contentValues.put(MediaStore.Audio.Media.ARTIST, "appin");
        contentValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        contentValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
        contentValues.put(MediaStore.Audio.Media.IS_ALARM, false);
        contentValues.put(MediaStore.Audio.Media.IS_MUSIC, false);

        // Any existing row for the same path is deleted before the insert, so calling this again
        // with the fixed download path does not leave duplicate rows.
        Uri uri = MediaStore.Audio.Media.getContentUriForPath(file.getAbsolutePath());
        context.getContentResolver().delete(uri,
                MediaStore.MediaColumns.DATA + "=\"" + file.getAbsolutePath() + "\"", null);
        // insert returns the new row's content URI, which is then set as the default ringtone.
        Uri newUri = context.getContentResolver().insert(uri, contentValues);
        RingtoneManager.setActualDefaultRingtoneUri(
                context,
                RingtoneManager.TYPE_RINGTONE,
                newUri
        );
        Toast.makeText(context, "Ringtone Set", Toast.LENGTH_LONG).show();
    }

    /**
     * Offers the file to other apps through a chooser, as an ACTION_SEND audio stream with a file
     * URI.
     */
    public void share(String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri uri = Uri.parse("file://" + file.getAbsolutePath());
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType("audio/*");
        // Gives the chosen app read access to the shared URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share Garba Song"));
    }

    /**
     * Downloads one URL to /sdcard/NavaratriGarba.mp3 while showing a progress dialog, then shares
     * the file or sets it as the ringtone. The arguments are the URL and a mode. Progress values
     * are percentages as strings, and the result is null on success or the exception text on
     * failure.
     */
    public class DownloadFileAsync extends AsyncTask<String, String, String> {
        ProgressDialog progressDialog;
        /**
         * Mode taken from the second argument: "share" shares the file, and any other value sets
         * the ringtone.
         */
        String from;
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCanceledOnTouchOutside(false);
            // The horizontal style draws a bar, and setProgress fills it against the dialog's
            // default maximum of 100, which matches the percentages.
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.show();
            progressDialog.setCancelable(true);
            // Cancelling the dialog cancels the task with interruption. A cancelled AsyncTask
            // calls onCancelled instead of onPostExecute, so nothing is shared or set.
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
        }

        @Override
        public String doInBackground(String... aurl) {
            int count;
            String aurl1 = aurl[0];
            from = aurl[1];
            try {
                // Spaces are the only characters encoded; for example, "a b.mp3" becomes
                // "a%20b.mp3".
                url=new URL(aurl1.replaceAll(" ","%20"));
                urlconnection = url.openConnection();
                urlconnection.connect();
                FileSize = urlconnection.getContentLength();
                inputstream = new BufferedInputStream(urlconnection.getInputStream());
                outputstream = new FileOutputStream("/sdcard/NavaratriGarba.mp3");
                totalSize = 0;

                // Each read returns up to 1024 bytes and returns -1 at the end of the stream.
                while ((count = inputstream.read(dataArray)) != -1) {
                    totalSize +=count;
                    // Content length is unknown (-1) or zero for some responses
                    if (FileSize > 0) {
                        // totalSize is a long, so totalSize*100 is computed in long arithmetic.
                        // For example, 512000 of 2048000 bytes gives 51200000/2048000 = 25.
                        publishProgress(""+(int)((totalSize*100)/FileSize));
                    }
                    outputstream.write(dataArray, 0, count);
                }

                // Reached only when the whole body has been read; the streams are flushed and
                // closed before the result is returned.
                outputstream.flush();
                outputstream.close();
                inputstream.close();
            } catch (Exception e) {
                // The streams are let go and the failure goes to onPostExecute, which uses no file.
                for (java.io.Closeable stream : new java.io.Closeable[]{outputstream, inputstream}) {
                    try {
                        if (stream != null)
                            stream.close();
                    } catch (Exception ignored) {
                    }
                }
                // The exception text marks failure, so onPostExecute shows a toast and leaves the
                // file alone.
                return e.toString();
            }
            // null marks success for onPostExecute.
            return null;

        }
        @Override
        public void onProgressUpdate(String... progress) {
            // Parses the percentage string published by doInBackground.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        public void onPostExecute(String error) {
            // The dialog is dismissed in both the success and failure cases, before the result is
            // checked.
            if(progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            if(error != null)
            {
                Toast.makeText(context, "Download failed", Toast.LENGTH_SHORT).show();
                return;
            }
            // Any mode other than "share", such as "Ringtone", sets the ringtone.
            if(from.equals("share"))
            {
                share("/sdcard/NavaratriGarba.mp3");
            }
            else
            {
                setRingtone("/sdcard/NavaratriGarba.mp3");
            }
        }
    }


    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;

    /**
     * Builds the AdMob interstitial with the ad unit id from resources but does not load it;
     * loadAdmobAd does that. Each time the ad is closed, a new one is requested so the next show
     * has an ad ready.
     */
    private com.google.android.gms.ads.InterstitialAd showAdmobFullAd() {
        // Initialize interstitial
        com.google.android.gms.ads.InterstitialAd admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);

        // Set Ad Unit Id
        admobInterstitialAd.setAdUnitId(context.getString(R.string.interstitial_full_screen));

        // AdListener
        admobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadAdmobAd();
            }
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdOpened() {
            }
        });
        return admobInterstitialAd;
    }

    // Load Admob Ad async
    private void loadAdmobAd() {
        // A default request with no targeting, sent from the constructor and after each close.
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    // show Admob ad in action

    private void showAdmobInterstitial() {
        // Only a loaded ad is shown; a tap before loading finishes shows nothing.
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    private com.facebook.ads.InterstitialAd interstitialAdFB;

    /**
     * Creates the Facebook interstitial with the placement id from resources and loads it once.
     * The listener only logs, so nothing here requests a new ad after one is dismissed.
     */
    private void loadFBInterstitialAd() {
        interstitialAdFB = new com.facebook.ads.InterstitialAd(context, context.getResources().getString(R.string.fb_interstitial2));
        // Set listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("TAG", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("TAG", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("TAG", "Interstitial ad is loaded and ready to be displayed!");
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("TAG", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("TAG", "Interstitial ad impression logged!");
            }
        };
        interstitialAdFB.setAdListener(interstitialAdListener);

        // load the ad
        interstitialAdFB.loadAd();
    }

    /**
     * Shows the ad only when isAdLoaded reports it ready; otherwise the call does nothing.
     */
    private void showFBInterstitial() {
        // Show the ad
        if(interstitialAdFB != null && interstitialAdFB.isAdLoaded())
        {
            interstitialAdFB.show();
        }
    }
}
