/*
 * Gson model of the home response, which holds four lists under the keys "New Songs", "Top
 * Charts", "Artist" and "Album". Each list maps to its own model class.
 */
package com.drasania.navratribestsong.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AllDetails {

    /**
     * These keys contain spaces and capitals, so the annotation is the only way Gson matches them
     * to the field.
     */
    @SerializedName("New Songs")
    @Expose
    private List<NewSong> newSongs = null;
    @SerializedName("Top Charts")
    @Expose
    private List<TopChart> topCharts = null;
    @SerializedName("Artist")
    @Expose
    private List<Artist> artist = null;
    @SerializedName("Album")
    @Expose
    private List<Album> album = null;

    public List<NewSong> getNewSongs() {
        return newSongs;
    }

    public void setNewSongs(List<NewSong> newSongs) {
        this.newSongs = newSongs;
    }

    public List<TopChart> getTopCharts() {
        return topCharts;
    }

    public void setTopCharts(List<TopChart> topCharts) {
        this.topCharts = topCharts;
    }

    public List<Artist> getArtist() {
        return artist;
    }

    public void setArtist(List<Artist> artist) {
        this.artist = artist;
    }

    public List<Album> getAlbum() {
        return album;
    }

    public void setAlbum(List<Album> album) {
        this.album = album;
    }

}
