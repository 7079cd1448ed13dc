/*
 * Shows the user's favourite songs, which are kept as a JSON array under the "f_list" key in the
 * default shared preferences. onCreate reads that string, parses it with Gson into NewSong objects
 * and binds them to a vertical RecyclerView through fvrtListAdapter. Going back, by the arrow
 * image or the system key, opens MainActivity and closes this screen.
 */
package com.drasania.navratribestsong;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.drasania.navratribestsong.adapter.fvrtListAdapter;
import com.drasania.navratribestsong.rest.NewSong;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import soldedex.latest.navaratri.garba.aarti.documentscaaner.R;

public class Activity_fvrt extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fvrt);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        RecyclerView rvRingtone = (RecyclerView) findViewById(R.id.rvRingtone);
        ImageView img_back = (ImageView) findViewById(R.id.img_back);


        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            onBackPressed();
            }
        });

        rvRingtone.setLayoutManager(new LinearLayoutManager(this));
        // Starts as an empty list, so a missing or empty "f_list" value leaves the size check
        // below at zero.
        List<NewSong> favourites = new ArrayList<>();
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(Activity_fvrt.this);
        Gson gson = new Gson();
        String json = sharedPrefs.getString("f_list", "");
        // The anonymous TypeToken subclass keeps the generic ArrayList<NewSong> type, which Gson
        // needs to build NewSong elements.
        Type type = new TypeToken<ArrayList<NewSong>>() {}.getType();
        if (!json.equals("")) {
            favourites = gson.fromJson(json, type);
        }

        // With no favourites, no adapter is set and the list stays blank.
        if (favourites.size() > 0) {
            fvrtListAdapter adapter = new fvrtListAdapter(favourites, R.layout.ringtone_list_item_1, Activity_fvrt.this, "1");
            rvRingtone.setAdapter(adapter);
        }
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity first, and then a new MainActivity is
        // started on every back press.
        super.onBackPressed();
        startActivity(new Intent(Activity_fvrt.this, MainActivity.class));
        finish();
    }

}
