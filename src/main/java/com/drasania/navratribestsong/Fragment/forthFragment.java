/*
 * Lists the albums that MainActivity holds as rows in a RecyclerView, with a Facebook banner at
 * the top when the device is online. Tapping a row's button first tries to show an interstitial
 * ad: Facebook for even positions, AdMob for odd ones. Once the ad is dismissed, or when no ad is
 * ready, the album's songs are fetched over Retrofit. The tapped index is kept in pos so the ad
 * callbacks can load the same album later. The fetched songs go to MainActivity, and
 * ChildAlbumFragment is shown in the child container until Back hides that container again.
 */
package com.drasania.navratribestsong.Fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drasania.navratribestsong.MainActivity;
import com.drasania.navratribestsong.adapter.RingtoneListAdapter;
import com.drasania.navratribestsong.rest.Album;
import com.drasania.navratribestsong.rest.Albumlist.AllDetail;
import com.drasania.navratribestsong.rest.Albumlist.Example;
import com.drasania.navratribestsong.rest.ApiInterface;
import com.drasania.navratribestsong.rest.NewSong;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Stack;

import soldedex.latest.navaratri.garba.aarti.documentscaaner.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class forthFragment extends Fragment implements RingtoneListAdapter.PlayPauseClick, ChildFragment.frg_job_pay {
    View f_view;
    private ImageView img;
    private RecyclerView RvRingtone;
    RelativeLayout progress;
    public FrameLayout frameLayout;
    Stack<Fragment> fragmentStack;
    RingtoneListAdapter adapter;
    private InterstitialAd interstitialAdFB;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAdMob;

    /**
     * Starts empty but is replaced in onCreateView by the list MainActivity returns.
     */
    ArrayList<Album> AlAlbum = new ArrayList<>();
    /**
     * Songs of the album opened last; loadSongs clears it before each request, so results never
     * pile up across albums.
     */
    ArrayList<AllDetail> AlAlbumsong = new ArrayList<>();
    /**
     * Rows handed to the adapter; an adapter position indexes this list directly, and loadSongs
     * relies on that to find the album id.
     */
    ArrayList<NewSong> AlNewsong = new ArrayList<>();

    public forthFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        f_view = inflater.inflate(R.layout.fragment_four, container, false);
        // Must run before loadAdmobAd, which calls loadAd on this field and would hit a null field
        // otherwise.
        mInterstitialAdMob = showAdmobFullAd();
        loadAdmobAd();
        loadFBInterstitialAd();
    LinearLayout   ad_layout = (LinearLayout) f_view.findViewById(R.id.ad_layout);
        // The banner is created only when a network is present; INVISIBLE rather than GONE keeps
        // the ad row's space in the layout.
        if (isOnline()) {
            ad_layout.setVisibility(View.VISIBLE);
            AdView adView = new AdView(getActivity(),getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
            LinearLayout bannerContainer = (LinearLayout) f_view.findViewById(R.id.banner_container);
            bannerContainer.addView(adView);
            adView.loadAd();

        }else{
            ad_layout.setVisibility(View.INVISIBLE);

        }
        RvRingtone = (RecyclerView) f_view.findViewById(R.id.rvRingtone);
        RvRingtone.setLayoutManager(new LinearLayoutManager(getActivity()));
        img = (ImageView) f_view.findViewById(R.id.loading);
        progress = (RelativeLayout) f_view.findViewById(R.id.progress);
        Glide.with(getActivity()).load(R.drawable.loading).into(new GlideDrawableImageViewTarget(img));
        progress.setEnabled(false);
        frameLayout = (FrameLayout) f_view.findViewById(R.id.child_fragment_container);
        // Hidden until loadSongs opens an album.
        frameLayout.setVisibility(View.GONE);

        AlNewsong.clear();
        AlAlbumsong.clear();
        // Each album becomes a NewSong row so the same adapter and row layout can show it.
        AlAlbum = ((MainActivity) getActivity()).getalbum();
        for (int i = 0; i < AlAlbum.size(); i++) {

            NewSong newSong = new NewSong();

            newSong.setId(AlAlbum.get(i).getAlbamId());
            newSong.setGarbaName(AlAlbum.get(i).getAlbamName());
            newSong.setSongimage(AlAlbum.get(i).getImage());
            // Album rows carry no URL; their songs are fetched by album id in loadSongs.
            newSong.setUrl("");

            AlNewsong.add(newSong);

        }
        // With no albums no adapter is made, so adapter stays null; onResume checks for that
        // before refreshing.
        if (AlNewsong.size() > 0) {
            adapter = new RingtoneListAdapter(AlNewsong, R.layout.ringtone_list_item_1, getActivity(), "1");
            RvRingtone.setAdapter(adapter);
            // Routes row button taps to imageButtonOnClick below.
            adapter.setPlayPauseClickListener(this);
        }
        f_view.setFocusableInTouchMode(true);
        f_view.requestFocus();
        f_view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();

                    // popBackStack only queues a pop, so the count stays the same during the loop
                    // and one pop is queued per entry; returning false lets the key go on to other
                    // handlers.
                    for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                        fragmentManager.popBackStack();
                    }
                }
                return false;
            }
        });


        return f_view;
    }


    /**
     * Turns Base64 text into a String using the platform default charset; loadSongs uses it to
     * build the endpoint path argument.
     */
    private String decodeBase64(String coded){
        byte[] valueDecoded = new byte[0];
        try {
            valueDecoded = Base64.decode(coded.getBytes("UTF-8"), Base64.DEFAULT);
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported; an empty string is returned otherwise
        }
        return new String(valueDecoded);
    }

    /**
     * For example, position 4 is even, so the Facebook ad is shown if loaded, or else the songs
     * load at once; position 3 is odd, so AdMob is shown only when loaded, or else loadSongs runs
     * directly.
     */
    @Override
    public void imageButtonOnClick(View v, int position) {

        // Saved before any ad appears, because the ad close callbacks read pos later to know which
        // album to load.
        pos = position;

        if (position%2==0) {
            showFBInterstitial();
        }else  {
            if (mInterstitialAdMob.isLoaded()) {
                showAdmobInterstitial();
            }else {
                loadSongs(position);

            }
        }
    }
    /**
     * Shows the child container, then requests that album's songs by its id, together with
     * MainActivity's token and the device's ANDROID_ID.
     */
    private void loadSongs(int pos){
        frameLayout.setVisibility(View.VISIBLE);
        AlAlbumsong.clear();
        // Throws IndexOutOfBounds if pos is not a valid row of AlNewsong.
        Call<Example> call1 = ApiInterface.Creator.newService().GetAlbumSongList(decodeBase64("R2FyYmEvbmV3LWFwaS1kay9nZXRfc29uZ19ieV9hbGJ1bS5waHA="), AlNewsong.get(pos).getId(),
                MainActivity.applytoken, Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));


        img.setVisibility(View.VISIBLE);
        call1.enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                progress.setVisibility(View.GONE);
                // Only response code "1" is treated as success. Any other code, or an HTTP error
                // status with no body, leaves the child container shown but empty.
                if (response.body() != null && response.body().getResponseCode().equals("1")) {

                    // The songs are passed to MainActivity before the child fragment is created.
                    AlAlbumsong.addAll(response.body().getAllDetails());
                    ((MainActivity) getActivity()).getAlbumSinglist(AlAlbumsong);
                    if (AlAlbumsong.size() > 0) {


                        // Replace rather than add, so the container holds at most one album
                        // fragment at a time.
                        getChildFragmentManager().beginTransaction().replace(R.id.child_fragment_container, new ChildAlbumFragment()).commit();


                    }

                }
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                // A failed request is only logged; the container stays visible and empty.
                progress.setVisibility(View.GONE);
                Log.d("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    /**
     * Refreshes the rows, and loads a new Facebook interstitial so the next even-position tap has
     * a fresh one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadFBInterstitialAd();
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // A Back key-up closes the album: its child fragment and views go, the container is
                // hidden so the album list shows again, and the event is consumed.
                if (event.getAction() == KeyEvent.ACTION_UP) {

                    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                        Fragment child = getChildFragmentManager().findFragmentById(R.id.child_fragment_container);
                        if (child != null) {
                            getChildFragmentManager().beginTransaction().remove(child).commit();
                        }
                        frameLayout.removeAllViews();
                        frameLayout.setVisibility(View.GONE);
                        return true;
                    }
                }
                // A Back key-down with no child views is forwarded to the activity's back handling;
                // other keys go on as usual.
                if (keyCode == KeyEvent.KEYCODE_BACK && frameLayout.getChildCount() == 0) {
                    getActivity().onBackPressed();
                }

                return false;
            }
        });
    }

    @Override
    public void child() {

    }

    /**
     * True when there is an active network that is connected or connecting; false when there is
     * none.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Only builds the AdMob interstitial and its listener; showing happens in
     * showAdmobInterstitial. Closing the ad requests the next one and then loads songs for the
     * saved pos.
     */
    private com.google.android.gms.ads.InterstitialAd showAdmobFullAd() {
        com.google.android.gms.ads.InterstitialAd admobInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        admobInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        admobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }


            @Override
            public void onAdClosed() {
                loadAdmobAd();
                loadSongs(pos);
            }

            @Override
            public void onAdOpened() {
            }

        });
        return admobInterstitialAd;
    }

    /**
     * Needs mInterstitialAdMob to be set already, which onCreateView does just before calling
     * this.
     */
    private void loadAdmobAd() {
        com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
                .build();
        mInterstitialAdMob.loadAd(adRequest);
    }

    private void showAdmobInterstitial() {
        if (mInterstitialAdMob != null && mInterstitialAdMob.isLoaded()) {
            mInterstitialAdMob.show();
        }
    }

    /**
     * Index of the last tapped row, shared between imageButtonOnClick and the ad callbacks of both
     * networks.
     */
    int pos;

    /**
     * Makes a new instance each call, replacing the previous one. A load error is only logged, so
     * the next even tap finds no loaded ad and showFBInterstitial loads the songs directly.
     */
    private void loadFBInterstitialAd() {
        interstitialAdFB = new InterstitialAd(getActivity(), getResources().getString(R.string.fb_interstitial));

        // Set listeners for the Interstitial Ad
        interstitialAdFB.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
                Log.e("TAG", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("TAG", "Interstitial ad dismissed.");
                // Loads the songs only after the user closes the ad, so the album opens behind the
                // dismissed ad.
                loadSongs(pos);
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
        });
        interstitialAdFB.loadAd();
    }






    /**
     * Falls back to loading songs straight away, so a tap still opens the album when no Facebook
     * ad is ready.
     */
    private void showFBInterstitial() {
        if (interstitialAdFB != null && interstitialAdFB.isAdLoaded()) {
            interstitialAdFB.show();
        }else {
            loadSongs(pos);
        }
    }

}
