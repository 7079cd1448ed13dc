package com.drasania.navratribestsong.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of getgarba: a response code, the key kept as MainActivity.applytoken, and the
 * catalogue.
 */
public class GetNewSongResponse {

    @SerializedName("ResponseCode")
    @Expose
    private String responseCode;
    @SerializedName("key")
    @Expose
    private String key;
    @SerializedName("AllDetails")
    @Expose
    private AllDetails allDetails;

    public String getResponseCode() {
        return responseCode;
    }

    public String getKey() {
        return key;
    }

    public AllDetails getAllDetails() {
        return allDetails;
    }

}
