/*
 * Gson target for one device entry, mapping the JSON keys ID and Fingerprint onto an Integer and a
 * String; a key absent from the JSON leaves its field null.
 */
package com.elmera.entities.member_devices;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberDevice {

    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("Fingerprint")
    @Expose
    private String fingerprint;

    public Integer getID() {
        return iD;
    }

    public void setID(Integer iD) {
        this.iD = iD;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }
}
