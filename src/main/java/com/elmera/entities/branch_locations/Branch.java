/*
 * Gson builds each branch from the reply's keys, with a nested Address object and lists of Photo
 * and Hour items. The getters return the parsed values directly, with no copies or defaults.
 */
package com.elmera.entities.branch_locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one branch. Coordinates of 0 mean the branch has no position. The open flags are
 * boxed, so an absent value stays null.
 */
public class Branch {

    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("PhoneNumber")
    @Expose
    private String phoneNumber;
    /**
     * Boxed Double, so a missing coordinate reads as null, apart from the 0 the class comment
     * treats as no position. Callers must check for both before using it.
     */
    @SerializedName("GPSLatitude")
    @Expose
    private Double gPSLatitude;
    @SerializedName("GPSLongitude")
    @Expose
    private Double gPSLongitude;
    @SerializedName("Address")
    @Expose
    private Address address;
    /**
     * Photos and Hours stay null when their keys are absent, so callers must check before
     * iterating.
     */
    @SerializedName("Photos")
    @Expose
    private List<Photo> photos;
    @SerializedName("Hours")
    @Expose
    private List<Hour> hours;
    @SerializedName("LobbyIsOpen")
    @Expose
    private Boolean lobbyIsOpen;
    @SerializedName("DriveThruIsOpen")
    @Expose
    private Boolean driveThruIsOpen;

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Double getGPSLatitude() {
        return gPSLatitude;
    }

    public Double getGPSLongitude() {
        return gPSLongitude;
    }

    public Address getAddress() {
        return address;
    }

    public List<Photo> getPhotos() {
        return photos;
    }

    public List<Hour> getHours() {
        return hours;
    }

    public Boolean getLobbyIsOpen() {
        return lobbyIsOpen;
    }

    public Boolean getDriveThruIsOpen() {
        return driveThruIsOpen;
    }
}
