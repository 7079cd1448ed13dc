/*
 * Fetches the garba song catalogue through the Retrofit ApiInterface service and keeps its new
 * songs, top charts, artists and albums in lists that the tab fragments read through getters. It
 * builds a five-tab ViewPager only after a successful response. It also drives a mini-player bar:
 * onResume checks whether song_service is running and playing, then reloads the current playlist
 * and index from shared preferences ("list", "position") to show that song's image and name. The
 * bar's views, the pager adapter, the list and the index are static, so the static refresh and
 * miniplayer methods can update them from outside; refresh needs the adapter, which is set only by
 * a successful load.
 */
package com.drasania.navratribestsong;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasania.navratribestsong.Fragment.OneFragment;
import com.drasania.navratribestsong.Fragment.PlayListFragment;
import com.drasania.navratribestsong.Fragment.forthFragment;
import com.drasania.navratribestsong.Fragment.secondFragment;
import com.drasania.navratribestsong.Fragment.thirdFragment;
import com.drasania.navratribestsong.rest.Album;
import com.drasania.navratribestsong.rest.Albumlist.AllDetail;
import com.drasania.navratribestsong.rest.ApiInterface;
import com.drasania.navratribestsong.rest.Artist;
import com.drasania.navratribestsong.rest.GetNewSongResponse;
import com.drasania.navratribestsong.rest.NewSong;
import com.drasania.navratribestsong.rest.TopChart;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import soldedex.latest.navaratri.garba.aarti.documentscaaner.R;
import soldedex.latest.navaratri.garba.aarti.documentscaaner.SplashExit.StartActivity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity implements song_service.ServiceCallbacks {
    public ViewPager viewPager;
    public TabLayout tabLayout;
    private ImageView Imggif, imgFvrt;
    public static ImageView img;
    private static ImageView Imgminiplayer;
    private static TextView TvSongname;
    private static LinearLayout Llminiplayer;
    /**
     * Holds the application context so the static refresh can call Glide without an activity
     * reference.
     */
    private static Context context;
    static ViewPagerAdapter adapter;
    /**
     * Playlist read from preferences in onResume and indexed by position; refresh and the
     * mini-player click read from it.
     */
    static ArrayList<NewSong> CurrentList = new ArrayList<>();
    /**
     * Set from the key of every response body that arrives, before the response code is checked.
     */
    public static String applytoken = "";
    /**
     * These lists are filled by loadgetgarba and handed out as the same objects by the getters
     * below.
     */
    ArrayList<Album> AlAlbum = new ArrayList<>();
    ArrayList<AllDetail> AlAlbumSong = new ArrayList<>();
    ArrayList<Artist> AlArtist = new ArrayList<>();
    /**
     * The artist and album song lists are replaced only when a non-empty list is passed to their
     * getter.
     */
    ArrayList<AllDetail> AlArtistSong = new ArrayList<>();
    ArrayList<NewSong> AlNewsong = new ArrayList<>();
    ArrayList<TopChart> AlTopchartsong = new ArrayList<>();
    int index = 0;
    static SharedPreferences sharedPrefs1;
    static Gson gson = new Gson();
    /**
     * Index into CurrentList, taken from the "position" preference (default 0) or from
     * refresh(pos).
     */
    static int position = 0;
    public static boolean timer_off = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        context = getApplicationContext();
        // The order matters: loadgetgarba shows img and later uses viewPager and tabLayout, all of
        // which iniview assigns.
        SetPermission();
        iniview();
        loadgetgarba();
    }

    public void iniview() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        img = (ImageView) findViewById(R.id.loading);
        Glide.with(this).load(R.drawable.loading).into(new GlideDrawableImageViewTarget(img));
        Imggif = (ImageView) findViewById(R.id.Imggif);
        Glide.with(this).load(R.drawable.equalizer).into(new GlideDrawableImageViewTarget(Imggif));
        Imgminiplayer=(ImageView)findViewById(R.id.ImgMiniplayer);
        TvSongname=(TextView)findViewById(R.id.Tvsongname);
        Llminiplayer=(LinearLayout)findViewById(R.id.LlMiniplayer);
        // Shows the bar whenever the service is running; onResume runs right after and hides it
        // again unless the player reports "play".
        if (check()==true) {
            Llminiplayer.setVisibility(View.VISIBLE);
        }
        else {
            Llminiplayer.setVisibility(View.GONE);
        }


        Llminiplayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(MainActivity.this,ActivityPlayer.class);
                intent.putExtra("from","");
                // Passes the current song's image URL; position indexes CurrentList as loaded in
                // onResume or set by refresh.
                intent.putExtra("url",CurrentList.get(position).getSongimage());
                startActivity(intent);

            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        imgFvrt = (ImageView) findViewById(R.id.imgFvrt);
        // The pager has no adapter yet, so there are no tabs until setupViewPager runs after the
        // response.
        tabLayout.setupWithViewPager(viewPager);
        changeTabsFont(tabLayout);

        imgFvrt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MainActivity.this, Activity_fvrt.class));
            }
        });
    }

    /**
     * Walks the TabLayout's first child, the tab strip, and every tab view in it, turning off all
     * caps on each AppCompatTextView so titles show as written, e.g. "New Songs" rather than "NEW
     * SONGS".
     */
    public void changeTabsFont(TabLayout tabLayout) {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof AppCompatTextView) {
                    ((AppCompatTextView) tabViewChild).setAllCaps(false);
                }

            }

        }
    }


    /**
     * Adds five pages whose indices follow the addFrag order: 0 My Playlist, 1 New Songs, 2 Top
     * Charts, 3 Artist, 4 Album.
     */
    public void setupViewPager(final ViewPager viewPager) {
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFrag(new PlayListFragment(),"My Playlist");
        adapter.addFrag(new OneFragment(), "New Songs");
        adapter.addFrag(new secondFragment(), "Top Charts");
        adapter.addFrag(new thirdFragment(), "Artist");
        adapter.addFrag(new forthFragment(), "Album");

        viewPager.setAdapter(adapter);

        // Opens on index 1, "New Songs", instead of the playlist page.
        viewPager.setCurrentItem(1);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


    }

    /**
     * Keeps fragments and titles in two parallel lists; addFrag appends to both, so getItem and
     * getPageTitle read the same index.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFrag(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);

        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // forces every page to be recreated on notifyDataSetChanged()
            return POSITION_NONE;
        }
    }

    /**
     * If the encoding is unsupported, decode stays empty and an empty string is returned.
     */
    private String decodeBase64(String str)
    {
        byte[] decode = new byte[0];
        try {
            decode = Base64.decode(str.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
        }
        // Builds the string with the platform default charset.
        return new String(decode);
    }


    public void loadgetgarba() {

        // The first argument is the decodeBase64 result of the literal, the second a fixed key
        // string, and the third the device's Settings.Secure ANDROID_ID.
        Call<GetNewSongResponse> call = ApiInterface.Creator.newService().getgarba(decodeBase64("R2TpFhVoajU8IUQljF4zrp7xIGDdZ4NnAdLhjYbc"), "YOUR_API_KEY",  Settings.Secure.getString(this.getContentResolver(),
                Settings.Secure.ANDROID_ID));
        // The loading spinner stays visible until one of the two callbacks hides it.
        img.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<GetNewSongResponse>() {
            @Override
            public void onResponse(Call<GetNewSongResponse> call, Response<GetNewSongResponse> response) {
                // An HTTP error status brings no body, so it is handled as a failed load.
                if (response.body() == null) {
                    // Routing through onFailure hides the spinner and logs the HttpException
                    // message, just like a network error.
                    onFailure(call, new HttpException(response));
                    return;
                }
                applytoken = response.body().getKey();

                img.setVisibility(View.GONE);
                // Any code other than "1" leaves the lists empty and the tabs unbuilt, with no
                // message shown; addAll appends, so running the load again on this instance would
                // grow the lists.
                if (response.body().getResponseCode().equals("1")) {
                    AlNewsong.addAll(response.body().getAllDetails().getNewSongs());
                    AlTopchartsong.addAll(response.body().getAllDetails().getTopCharts());
                    AlArtist.addAll(response.body().getAllDetails().getArtist());
                    AlAlbum.addAll(response.body().getAllDetails().getAlbum());
                    setupViewPager(viewPager);
                    // Runs again now because the tab views are made from the adapter's page titles
                    // only after setAdapter.
                    changeTabsFont(tabLayout);
                }
            }

            @Override
            public void onFailure(Call<GetNewSongResponse> call, Throwable t) {
                img.setVisibility(View.GONE);
                Log.d("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void refreshMiniPlayer() {
        // Re-running onResume re-reads the player state and the stored list, so the bar matches
        // the service.
        onResume();
    }
    @Override
    public void onDestroy() {
        // Stops song_service whenever this activity is destroyed, including after the finish() in
        // onBackPressed.
        stopService( new Intent(this,song_service.class));
        super.onDestroy();

    }
    public void SetPermission() {
        int WRITE_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int READ_EXTERNAL_STORAGE = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int WRITE_SETTING = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS);
        int READ_PHONE_SETTING = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

        // A request is made only when none of the four permissions is granted; if any one is
        // already granted, nothing is requested.
        if ((WRITE_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) && (READ_EXTERNAL_STORAGE != PackageManager.PERMISSION_GRANTED) &&
                (WRITE_SETTING != PackageManager.PERMISSION_GRANTED) && (READ_PHONE_SETTING != PackageManager.PERMISSION_GRANTED)) {
            // Requests all four, under request code 1, when the rationale is not to be shown for
            // at least one of them.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) ||
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_SETTINGS) ||
                    !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                ActivityCompat.requestPermissions(
                        this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_SETTINGS,
                                Manifest.permission.READ_PHONE_STATE
                        },
                        1
                );
            }


        }


    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String [] permissions, int[] grantResults
    ) {
        switch (requestCode) {
            case 1: {
                // Success needs four results in the requested order, all granted; it only logs
                // "yes".
                if ((permissions.length == 4 &&
                        Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permissions[0]) &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) &&
                        (permissions.length == 4 &&
                                Manifest.permission.READ_EXTERNAL_STORAGE.equals(permissions[1]) &&
                                grantResults[1] == PackageManager.PERMISSION_GRANTED)
                        && (permissions.length == 4 &&
                        Manifest.permission.WRITE_SETTINGS.equals(permissions[2]) &&
                        grantResults[2] == PackageManager.PERMISSION_GRANTED) &&
                        (permissions.length == 4 && Manifest.permission.READ_PHONE_STATE.equals(permissions[3]) &&
                                grantResults[3] == PackageManager.PERMISSION_GRANTED)

                        && (grantResults[3] == PackageManager.PERMISSION_GRANTED)
                        ) {

                    Log.e("pe", "yes");

                } else {
                    // On API 23 and later, if the app cannot write system settings, it opens this
                    // package's system settings page, because WRITE_SETTINGS is granted there and
                    // not through the runtime dialog.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!Settings.System.canWrite(this)) {
                            Intent intenta = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intenta.setData(Uri.parse("package:" + getPackageName()));
                            intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intenta);
                        }
                    }
                }
            }
            break;
            // Any other request code takes the same write-settings path.
            default: {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.System.canWrite(this)) {
                        Intent intenta = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intenta.setData(Uri.parse("package:" + getPackageName()));
                        intenta.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intenta);
                    }
                }


            }
        }
    }
    public ArrayList<NewSong> get_newsong() {
        return AlNewsong;
    }

    public ArrayList<TopChart> get_topsong() {
        return AlTopchartsong;
    }

    public ArrayList<Artist> getartist() {
        return AlArtist;
    }

    public ArrayList<Album> getalbum() {
        return AlAlbum;
    }

    /**
     * Works as a setter as well as a getter: a non-empty list replaces the stored one, while an
     * empty list returns the previous one. For example, after a call with three songs, a call with
     * an empty list still returns those three.
     */
    public ArrayList<AllDetail> getArtistSonglist(ArrayList<AllDetail> list) {
        if (list.size() > 0) {
            AlArtistSong = list;
        }
        return AlArtistSong;
    }

    public ArrayList<AllDetail> getAlbumSinglist(ArrayList<AllDetail> list) {
        if (list.size() > 0) {
            AlAlbumSong = list;
        }
        return AlAlbumSong;
    }


    /**
     * Scans the running services for this exact class name string, so moving or renaming
     * song_service would make it return false.
     */
    public boolean check() {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if ("com.drasania.navratribestsong.song_service".equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
    /**
     * Returns whatever song name the mini-player bar currently shows.
     */
    public String getname(){

        return TvSongname.getText().toString();
    }
    public int getid(){
        return position;
    }
    @Override
    public void onResume(){
        super.onResume();
        if (check()==true) {
            // A new song_service object is created here to register this activity as its callback
            // and to read player_status; only "play" shows the bar.
            song_service song_service=new song_service();
            song_service.setCallbacks(this);

            if(song_service.player_status().equals("play")){
                Llminiplayer.setVisibility(View.VISIBLE);
                sharedPrefs1 = PreferenceManager.getDefaultSharedPreferences(this);
                String json = sharedPrefs1.getString("list", "");
                position = sharedPrefs1.getInt("position", 0);
                Type type = new TypeToken<ArrayList<NewSong>>() {}.getType();
                // An empty "list" preference keeps the CurrentList already in memory.
                if (!json.equals("")) {
                    CurrentList = gson.fromJson(json, type);
                }
                // The image and name are set only when the list has entries; the bar may still be
                // shown without them.
                if (CurrentList.size() > 0) {
                    Glide.with(this).load(CurrentList.get(position).getSongimage()).into(new GlideDrawableImageViewTarget(Imgminiplayer));
                    TvSongname.setText(CurrentList.get(position).getGarbaName());
                }
            }else {
                Llminiplayer.setVisibility(View.GONE);
            }
        }
        else {
            Llminiplayer.setVisibility(View.GONE);
        }
    }
    /**
     * Any message other than "show" hides the bar.
     */
    public static void miniplayer(String msg){
        if(msg.equals("show")){
            Llminiplayer.setVisibility(View.VISIBLE);
        }else {
            Llminiplayer.setVisibility(View.GONE);
        }
    }
    /**
     * Stores pos and, if CurrentList has entries, updates the bar's image and name and notifies
     * the adapter. POSITION_NONE makes every page rebuild. With an empty list, only position
     * changes.
     */
    public static void refresh(int pos) {
        position=pos;
        if (CurrentList.size() > 0) {
            Glide.with(context).load(CurrentList.get(position).getSongimage()).into(new GlideDrawableImageViewTarget(Imgminiplayer));
            TvSongname.setText(CurrentList.get(position).getGarbaName());
            adapter.notifyDataSetChanged();
            miniplayer("show");

                // Handler() binds to the calling thread's Looper, so refresh has to be called on a
                // thread that has one. After 5000 ms the pages are rebuilt and the bar is shown
                // once more.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                        miniplayer("show");
                    }
                }, 5000);

        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Opens StartActivity after the default back handling; finishing here also triggers
        // onDestroy, which stops the service.
        startActivity(new Intent(MainActivity.this, StartActivity.class));
        finish();
    }
}
