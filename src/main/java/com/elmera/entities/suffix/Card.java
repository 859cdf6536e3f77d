/*
 * Holds the PAN, Expires and Starts strings of one card, bound from JSON by Gson and stored by
 * Realm.
 */
package com.elmera.entities.suffix;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Realm needs the implicit no-argument constructor, so adding a constructor with parameters also
 * requires declaring a no-argument one.
 */
public class Card extends RealmObject {
    @SerializedName("PAN")
    @Expose
    private String pAN;
    @SerializedName("Expires")
    @Expose
    private String expires;
    @SerializedName("Starts")
    @Expose
    private String starts;

    public String getPAN() {
        return pAN;
    }

    public void setPAN(String pAN) {
        this.pAN = pAN;
    }

    public String getExpires() {
        return expires;
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }

    public String getStarts() {
        return starts;
    }

    public void setStarts(String starts) {
        this.starts = starts;
    }

}
