/*
 * Turns the AllDetail songs that songs() reads back from MainActivity into NewSong rows and shows
 * them in a RecyclerView through RingtoneListAdapter. onCreateView rebuilds the rows each time, so
 * they match whatever list MainActivity holds at that moment. Subclasses such as
 * ChildAlbumFragment change only songs() to read a different stored list.
 */
package com.drasania.navratribestsong.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasania.navratribestsong.MainActivity;
import com.drasania.navratribestsong.adapter.RingtoneListAdapter;
import com.drasania.navratribestsong.rest.Albumlist.AllDetail;
import com.drasania.navratribestsong.rest.NewSong;

import java.util.ArrayList;

import soldedex.latest.navaratri.garba.aarti.documentscaaner.R;

/**
 * Shows the songs of the artist last opened in thirdFragment, as MainActivity keeps them, as
 * playable rows.
 */
public class ChildFragment extends Fragment {
    View f_view;
    RingtoneListAdapter adapter;
    /**
     * Rebuilt on each onCreateView and cleared first, so a recreated view does not append the
     * previous rows.
     */
    ArrayList<NewSong> AlNewsong = new ArrayList<>();

    public interface frg_job_pay {
        void child();
    }

    public ChildFragment() {
        // Required empty public constructor
    }

    /**
     * An empty argument reads back the list stored by the tab's request.
     */
    ArrayList<AllDetail> songs(MainActivity mainActivity) {
        return mainActivity.getArtistSonglist(new ArrayList<AllDetail>());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        f_view = inflater.inflate(R.layout.fragment_two, container, false);
        RecyclerView RvRingtone = (RecyclerView) f_view.findViewById(R.id.rvRingtone);
        RvRingtone.setLayoutManager(new LinearLayoutManager(getActivity()));

        AlNewsong.clear();
        // The cast requires the host activity to be MainActivity; each stored song is copied field
        // by field (id, name, image, url) into a new NewSong.
        for (AllDetail song : songs((MainActivity) getActivity())) {
            NewSong newSong = new NewSong();
            newSong.setId(song.getId());
            newSong.setGarbaName(song.getGarbaName());
            newSong.setSongimage(song.getSongimage());
            newSong.setUrl(song.getUrl());
            AlNewsong.add(newSong);
        }
        // With no songs no adapter is set, so the list stays empty and the adapter field stays
        // null.
        if (AlNewsong.size() > 0) {
            adapter = new RingtoneListAdapter(AlNewsong, R.layout.ringtone_list_item_1, getActivity(), "1");
            RvRingtone.setAdapter(adapter);
        }
        return f_view;
    }
}
