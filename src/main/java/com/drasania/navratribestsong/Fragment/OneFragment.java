/*
 * Shows the NewSong list returned by songs() in a RecyclerView through RingtoneListAdapter. By
 * default that list is MainActivity's new songs; PlayListFragment overrides songs() to show
 * another source. The adapter is built once per view, and each resume asks it to redraw its rows.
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
import com.drasania.navratribestsong.rest.NewSong;

import java.util.ArrayList;

import soldedex.latest.navaratri.garba.aarti.documentscaaner.R;

/**
 * Shows the new songs held by MainActivity.
 */
public class OneFragment extends Fragment {
    View f_view;
    RingtoneListAdapter adapter;

    public OneFragment() {
        // Required empty public constructor
    }

    /**
     * The songs shown; PlayListFragment shows the saved playlist instead.
     */
    ArrayList<NewSong> songs() {
        return ((MainActivity) getActivity()).get_newsong();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        f_view = inflater.inflate(R.layout.fragment_two, container, false);
        RecyclerView RvRingtone = (RecyclerView) f_view.findViewById(R.id.rvRingtone);
        RvRingtone.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Read once per view creation; later changes show only through the adapter refresh in
        // onResume or a new view.
        ArrayList<NewSong> AlNewsong = songs();
        // An empty list leaves the RecyclerView without an adapter and the adapter field null,
        // which onResume checks.
        if (AlNewsong.size() > 0) {
            adapter = new RingtoneListAdapter(AlNewsong, R.layout.ringtone_list_item_1, getActivity(), "1");
            RvRingtone.setAdapter(adapter);
        }
        return f_view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null before the first onCreateView or when the view was built with no songs.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
