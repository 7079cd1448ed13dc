/*
 * Gson model of a song-list response: a ResponseCode string and an AllDetails array, mapped by
 * @SerializedName; thirdFragment treats the code "1" as success.
 */
package com.drasania.navratribestsong.rest.Albumlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of GetAlbumSongList: a response code and the album's songs.
 */
public class Example {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    /**
     * Stays null when the JSON has no AllDetails key.
     */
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
