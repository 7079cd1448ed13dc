/*
 * Gson model of one song in the "Top Charts" list, with the same four string fields and JSON keys
 * as NewSong.
 */
package com.drasania.navratribestsong.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TopChart {

    /**
     * It is a separate type from NewSong, so a list of these cannot be passed to fvrtListAdapter
     * without converting each entry.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("garba_name")
    @Expose
    private String garbaName;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("songimage")
    @Expose
    private String songimage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGarbaName() {
        return garbaName;
    }

    public void setGarbaName(String garbaName) {
        this.garbaName = garbaName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSongimage() {
        return songimage;
    }

    public void setSongimage(String songimage) {
        this.songimage = songimage;
    }

}
