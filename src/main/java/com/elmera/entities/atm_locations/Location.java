/*
 * Holds one entry of the locator reply's "Locations" list. Gson fills each field from the key
 * named in its SerializedName annotation, and each getter returns the value unchanged, or null
 * when the reply leaves that key out.
 */
package com.elmera.entities.atm_locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One ATM ("A") or shared branch ("S") found by the locator. Coordinates stay as the strings the
 * feed sends; callers parse them.
 */
public class Location {

    /**
     * Kept as the raw type code; nothing here turns it into a kind of place.
     */
    @SerializedName("LocatorType")
    @Expose
    private String locatorType;
    @SerializedName("InstitutionName")
    @Expose
    private String institutionName;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("City")
    @Expose
    private String city;
    @SerializedName("CountryAbbreviation")
    @Expose
    private String countryAbbreviation;
    @SerializedName("Latitude")
    @Expose
    private String latitude;
    /**
     * Read together with Latitude. Neither value is checked for format or range here.
     */
    @SerializedName("Longitude")
    @Expose
    private String longitude;

    public String getLocatorType() {
        return locatorType;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCountryAbbreviation() {
        return countryAbbreviation;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
