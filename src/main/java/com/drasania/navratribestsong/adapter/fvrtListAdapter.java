/*
 * Shows NewSong entries as rows with the song name and a Glide-loaded image, and opens
 * ActivityPlayer when a name is tapped. The tap hands the player its data through default
 * SharedPreferences rather than the Intent: the whole list as JSON under "list" and the tapped
 * index under "position". Only the "from" string travels as an Intent extra. The adapter keeps no
 * other state between binds.
 */
package com.drasania.navratribestsong.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drasania.navratribestsong.ActivityPlayer;
import com.drasania.navratribestsong.song_service;
import com.drasania.navratribestsong.rest.NewSong;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.google.gson.Gson;

import java.util.List;

import soldedex.latest.navaratri.garba.aarti.documentscaaner.R;

public class fvrtListAdapter extends RecyclerView.Adapter<fvrtListAdapter.AllDetailViewHolder> {

    public Context context;
    /**
     * Read directly at bind and tap time, not copied, so its size sets the row count and its
     * contents become the stored JSON.
     */
    public List<NewSong> AllDetails;
    /**
     * Layout resource inflated for every row; it must contain views with ids lblRingtone and img,
     * or the holder fields are null.
     */
    private int rowLayout;


    /**
     * Passed through unchanged as the "from" extra when the player is started.
     */
    public String from;

    public static class AllDetailViewHolder extends RecyclerView.ViewHolder {
        TextView lblRingtone;
        ImageView imggod;

        public AllDetailViewHolder(View v) {
            super(v);

            lblRingtone = (TextView) v.findViewById(R.id.lblRingtone);
            imggod = (ImageView) v.findViewById(R.id.img);
        }
    }

    public fvrtListAdapter(List<NewSong> AllDetail, int rowLayout, Context context, String from) {
        this.AllDetails = AllDetail;
        this.rowLayout = rowLayout;
        this.context = context;
        this.from = from;
    }

    @Override
    public AllDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
        return new AllDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AllDetailViewHolder holder, final int position) {
        holder.lblRingtone.setText(AllDetails.get(position).getGarbaName());

        Glide.with(context).load(AllDetails.get(position).getSongimage()).into(new GlideDrawableImageViewTarget(holder.imggod));

        holder.lblRingtone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops the song that plays, so that the player starts the tapped one.
                context.stopService(new Intent(context, song_service.class));
                // Store the whole list and the tapped index so the player can pick them up
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
                Gson gson = new Gson();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The full list goes in, not just the tapped song: tapping row 3 of 20 stores all
                // 20 entries plus position 3.
                editor.putString("list", gson.toJson(AllDetails));
                editor.putInt("position", position);
                // commit() writes synchronously, so both values are saved before startActivity
                // runs below.
                editor.commit();

                final Intent intent = new Intent(context, ActivityPlayer.class);
                intent.putExtra("from",from);
                context.startActivity(intent);

            }

        });
    }

    @Override
    public int getItemCount() {
        // An empty list gives zero rows.
        return AllDetails.size();
    }


}
