/*
 * Gson model of one album entry, mapping the JSON keys albam_id, albam_name and image onto plain
 * fields with getters and setters.
 */
package com.drasania.navratribestsong.rest;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Album {

    /**
     * The JSON key is spelled albam, so the annotation must keep that spelling even if the field
     * is renamed.
     */
    @SerializedName("albam_id")
    @Expose
    private String albamId;
    @SerializedName("albam_name")
    @Expose
    private String albamName;
    @SerializedName("image")
    @Expose
    private String image;

    public String getAlbamId() {
        return albamId;
    }

    public void setAlbamId(String albamId) {
        this.albamId = albamId;
    }

    public String getAlbamName() {
        return albamName;
    }

    public void setAlbamName(String albamName) {
        this.albamName = albamName;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

}
