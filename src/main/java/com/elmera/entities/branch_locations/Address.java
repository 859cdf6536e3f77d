/*
 * Gson fills the four address parts from the keys Address1, City, State and Country. The getters
 * return them as received, or null for any key the reply omits.
 */
package com.elmera.entities.branch_locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a branch's postal address.
 */
public class Address {

    /**
     * Gson ignores any address key in the reply that is not mapped here.
     */
    @SerializedName("Address1")
    @Expose
    private String address1;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("State")
    @Expose
    private String state;
    @SerializedName("Country")
    @Expose
    private String country;

    public String getAddress1() {
        return address1;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getCountry() {
        return country;
    }
}
