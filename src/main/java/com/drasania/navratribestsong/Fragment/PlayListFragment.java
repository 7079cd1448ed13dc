package com.drasania.navratribestsong.Fragment;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drasania.navratribestsong.rest.NewSong;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Shows the saved playlist, the "f_list" preference that the player's "Add to playlist" writes.
 * It is read again each time the view is created.
 */
public class PlayListFragment extends OneFragment {

    @Override
    ArrayList<NewSong> songs() {
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String json = sharedPrefs.getString("f_list", "");
        Type type = new TypeToken<ArrayList<NewSong>>() {}.getType();
        if (!json.equals("")) {
            return new Gson().fromJson(json, type);
        }
        return new ArrayList<>();
    }
}
