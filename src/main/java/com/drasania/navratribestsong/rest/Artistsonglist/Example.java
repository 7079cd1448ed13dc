package com.drasania.navratribestsong.rest.Artistsonglist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.drasania.navratribestsong.rest.Albumlist.AllDetail;

import java.util.List;

/**
 * Response of GetArtistSongList: a response code and the artist's songs.
 */
public class Example {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("AllDetails")
    @Expose
    private List<AllDetail> allDetails = null;

    public String getResponseCode() {
        return responseCode;
    }

    public List<AllDetail> getAllDetails() {
        return allDetails;
    }

}
