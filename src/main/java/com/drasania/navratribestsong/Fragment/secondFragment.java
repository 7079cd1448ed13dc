/*
 * Lists the top-chart songs that MainActivity holds, copying each entry into a NewSong row for
 * RingtoneListAdapter. A Facebook banner is shown above the list when the device is online. The
 * rows are built once when the view is created, and onResume only refreshes the adapter.
 */
package com.drasania.navratribestsong.Fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drasania.navratribestsong.MainActivity;
import com.drasania.navratribestsong.adapter.RingtoneListAdapter;
import com.drasania.navratribestsong.rest.NewSong;
import com.drasania.navratribestsong.rest.TopChart;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;

import soldedex.latest.navaratri.garba.aarti.documentscaaner.R;

public class secondFragment extends Fragment {
    View f_view;
    /**
     * Adapter rows, rebuilt from scratch on each onCreateView because of the clear before the copy
     * loop.
     */
    ArrayList<NewSong> AlNewsong = new ArrayList<>();
    RingtoneListAdapter adapter;
    /**
     * Replaced by MainActivity's list in onCreateView; the initial empty list is not read.
     */
    ArrayList<TopChart> AlTopChartsong = new ArrayList<>();


    public secondFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        f_view = inflater.inflate(R.layout.fragment_two, container, false);


        LinearLayout adLayout = (LinearLayout) f_view.findViewById(R.id.ad_layout);
        // Without a network no banner is created, and the ad row keeps its space as INVISIBLE.
        if (isOnline()) {
            adLayout.setVisibility(View.VISIBLE);

            AdView adView = new AdView(getActivity(), getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);

            // Find the Ad Container
            LinearLayout adContainer = (LinearLayout) f_view.findViewById(R.id.banner_container);

            // Add the ad view to your activity layout
            adContainer.addView(adView);

            // Request an ad
            adView.loadAd();
        }else{
            adLayout.setVisibility(View.INVISIBLE);
        }
        RecyclerView RvRingtone = (RecyclerView) f_view.findViewById(R.id.rvRingtone);
        RvRingtone.setLayoutManager(new LinearLayoutManager(getActivity()));
        ImageView img = (ImageView) f_view.findViewById(R.id.loading);
        Glide.with(getActivity()).load(R.drawable.loading).into(new GlideDrawableImageViewTarget(img));

        AlNewsong.clear();
        // Each entry is copied field by field into a NewSong row, since the adapter takes NewSong
        // items.
        AlTopChartsong = ((MainActivity) getActivity()).get_topsong();
        for (int i = 0; i < AlTopChartsong.size(); i++) {

            NewSong newSong = new NewSong();

            newSong.setId(AlTopChartsong.get(i).getId());
            newSong.setGarbaName(AlTopChartsong.get(i).getGarbaName());
            newSong.setSongimage(AlTopChartsong.get(i).getSongimage());
            // These rows keep their own URL, unlike the album rows in forthFragment, which are
            // given an empty one.
            newSong.setUrl(AlTopChartsong.get(i).getUrl());
            AlNewsong.add(newSong);
        }
        // An empty chart leaves adapter null and the list without an adapter; onResume checks for
        // null.
        if (AlNewsong.size() > 0) {
            adapter = new RingtoneListAdapter(AlNewsong, R.layout.ringtone_list_item_1, getActivity(), "1");
            RvRingtone.setAdapter(adapter);
        }

        return f_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Returns false when there is no active network, and true when one is connected or connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
