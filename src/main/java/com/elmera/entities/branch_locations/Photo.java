package com.elmera.entities.branch_locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A branch photo; "Data" holds the image bytes in Base64.
 */
public class Photo {

    /**
     * Base64 text, to be decoded before use; may be null.
     */
    @SerializedName("Data")
    @Expose
    private String data;

    public String getData() {
        return data;
    }
}
