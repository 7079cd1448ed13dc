package com.drasania.navratribestsong.Fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasania.navratribestsong.adapter.RingtoneListAdapter;
import com.drasania.navratribestsong.rest.NewSong;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import soldedex.latest.navaratri.garba.aarti.documentscaaner.R;

/**
 * Shows the saved playlist, the "f_list" preference that the player's "Add to playlist" writes.
 * It is read again each time the view is created.
 */
public class PlayListFragment extends Fragment {
    View f_view;
    RingtoneListAdapter adapter;

    public PlayListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        f_view = inflater.inflate(R.layout.fragment_two, container, false);
        RecyclerView RvRingtone = (RecyclerView) f_view.findViewById(R.id.rvRingtone);
        RvRingtone.setLayoutManager(new LinearLayoutManager(getActivity()));

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String json = sharedPrefs.getString("f_list", "");
        ArrayList<NewSong> AlPlaylist = new ArrayList<>();
        Type type = new TypeToken<ArrayList<NewSong>>() {}.getType();
        if (!json.equals("")) {
            AlPlaylist = new Gson().fromJson(json, type);
        }
        if (AlPlaylist.size() > 0) {
            adapter = new RingtoneListAdapter(AlPlaylist, R.layout.ringtone_list_item_1, getActivity(), "1");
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
}
