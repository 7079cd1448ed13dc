/*
 * Lists the artists held by MainActivity as rows. When the adapter reports a row click through
 * PlayPauseClick, it fetches that artist's songs from the API and shows them in a ChildFragment
 * inside the child container. The fetched list is handed to MainActivity through getArtistSonglist
 * before the child is committed, and ChildFragment reads it back when its view is created. The
 * container is hidden on every view creation, and the Back key on the fragment's view removes the
 * child and hides the container again.
 */
package com.drasania.navratribestsong.Fragment;

import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drasania.navratribestsong.MainActivity;
import com.drasania.navratribestsong.adapter.RingtoneListAdapter;
import com.drasania.navratribestsong.rest.Albumlist.AllDetail;
import com.drasania.navratribestsong.rest.ApiInterface;
import com.drasania.navratribestsong.rest.Artist;
import com.drasania.navratribestsong.rest.Artistsonglist.Example;
import com.drasania.navratribestsong.rest.NewSong;

import java.util.ArrayList;

import soldedex.latest.navaratri.garba.aarti.documentscaaner.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the artists held by MainActivity as a list. Tapping a row fetches that artist's songs
 * into the child container, as forthFragment does for albums.
 */
public class thirdFragment extends Fragment implements RingtoneListAdapter.PlayPauseClick {
    View f_view;
    private ImageView img;
    RelativeLayout progress;
    public FrameLayout frameLayout;
    RingtoneListAdapter adapter;
    /**
     * Songs of the last requested artist; cleared at each request and passed to MainActivity for
     * ChildFragment to read back.
     */
    ArrayList<AllDetail> AlArtistsong = new ArrayList<>();
    /**
     * Rows shown in the list; a row's position here is the position loadSongs uses to find the
     * artist id.
     */
    ArrayList<NewSong> AlNewsong = new ArrayList<>();

    public thirdFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        f_view = inflater.inflate(R.layout.fragment_four, container, false);
        RecyclerView RvRingtone = (RecyclerView) f_view.findViewById(R.id.rvRingtone);
        RvRingtone.setLayoutManager(new LinearLayoutManager(getActivity()));
        img = (ImageView) f_view.findViewById(R.id.loading);
        progress = (RelativeLayout) f_view.findViewById(R.id.progress);
        frameLayout = (FrameLayout) f_view.findViewById(R.id.child_fragment_container);
        // Hidden until a row is clicked; Back hides it again.
        frameLayout.setVisibility(View.GONE);

        AlNewsong.clear();
        ArrayList<Artist> AlArtist = ((MainActivity) getActivity()).getartist();
        for (int i = 0; i < AlArtist.size(); i++) {
            NewSong newSong = new NewSong();
            // The artist id is stored as the row id, and loadSongs reads it back as the request
            // parameter.
            newSong.setId(AlArtist.get(i).getArtistId());
            newSong.setGarbaName(AlArtist.get(i).getArtistName());
            newSong.setSongimage(AlArtist.get(i).getImage());
            // Artist rows carry no URL; their songs are fetched by artist id in loadSongs.
            newSong.setUrl("");
            AlNewsong.add(newSong);
        }
        if (AlNewsong.size() > 0) {
            adapter = new RingtoneListAdapter(AlNewsong, R.layout.ringtone_list_item_1, getActivity(), "1");
            RvRingtone.setAdapter(adapter);
            // The listener is set only when rows exist, so loadSongs is reached only with a
            // position that has a row.
            adapter.setPlayPauseClickListener(this);
        }
        return f_view;
    }

    @Override
    public void imageButtonOnClick(View v, int position) {
        loadSongs(position);
    }

    /**
     * Requests the songs of the artist at pos, sending the session token and the device's Android
     * ID.
     */
    private void loadSongs(int pos) {
        // Made visible before the request, so the container shows even when the request fails or
        // returns no songs.
        frameLayout.setVisibility(View.VISIBLE);
        // Cleared before the call so the songs of a previously opened artist are not mixed in.
        AlArtistsong.clear();
        // The request carries the action string, the artist id of the clicked row, the token kept
        // in MainActivity.applytoken and the device's Android ID.
        Call<Example> call1 = ApiInterface.Creator.newService().GetArtistSongList("get_song_by_artist", AlNewsong.get(pos).getId(),
                MainActivity.applytoken, Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
        img.setVisibility(View.VISIBLE);
        call1.enqueue(new Callback<Example>() {
            @Override
            public void onResponse(Call<Example> call, Response<Example> response) {
                // Runs on any HTTP response, including an error status whose body is null.
                progress.setVisibility(View.GONE);
                // Only a body whose ResponseCode is "1" counts as success; any other code or a
                // missing body leaves no new child.
                if (response.body() != null && response.body().getResponseCode().equals("1")) {
                    AlArtistsong.addAll(response.body().getAllDetails());
                    ((MainActivity) getActivity()).getArtistSonglist(AlArtistsong);
                    // A new ChildFragment is committed only when songs arrived; it reads the list
                    // just stored in MainActivity.
                    if (AlArtistsong.size() > 0) {
                        // replace keeps at most one child in the container, so opening a second
                        // artist swaps the first one out.
                        getChildFragmentManager().beginTransaction().replace(R.id.child_fragment_container, new ChildFragment()).commit();
                    }
                }
            }

            @Override
            public void onFailure(Call<Example> call, Throwable t) {
                // On failure only the progress layout is hidden and the message logged; the
                // container stays visible.
                progress.setVisibility(View.GONE);
                Log.d("Error", String.valueOf(t.getMessage()));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The view must be focusable in touch mode and hold focus, or the key listener set below
        // receives no key events.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        // A Back key-up closes an open artist and is consumed; otherwise Back goes on as usual.
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // A child count above zero means a child fragment's view is in the container, that
                // is, an artist is open.
                if (keyCode == KeyEvent.KEYCODE_BACK && frameLayout.getChildCount() > 0) {
                    // ACTION_DOWN is consumed too but does nothing, so the close runs once per
                    // press, on release.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        Fragment child = getChildFragmentManager().findFragmentById(R.id.child_fragment_container);
                        if (child != null) {
                            getChildFragmentManager().beginTransaction().remove(child).commit();
                        }
                        // The remove commit runs later, so the views are cleared right away; the
                        // child count then reads zero and the next Back passes through.
                        frameLayout.removeAllViews();
                        frameLayout.setVisibility(View.GONE);
                    }
                    return true;
                }
                // Returning false leaves Back to the activity.
                return false;
            }
        });
    }
}
