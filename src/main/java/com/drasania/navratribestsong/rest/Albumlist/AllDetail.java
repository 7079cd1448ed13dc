/*
 * Gson model of one song in an album's song list, with id, name, audio url and image url as
 * strings. It is Serializable, so instances can go into a Bundle or Intent extra.
 */
package com.drasania.navratribestsong.rest.Albumlist;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AllDetail implements Serializable {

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

    /**
     * Fixed so Java serialization accepts stored or passed instances after compatible class
     * changes instead of failing the version check.
     */
    private final static long serialVersionUID = 3772311405362260085L;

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
