/*
 * Holds one day's branch hours as Gson reads them from JSON: a day number plus open and close
 * times for the drive-thru and the lobby. Times stay as unparsed strings, and every field is a
 * reference type, so a key missing from the JSON leaves its field null.
 */
package com.elmera.entities.branch_locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Hour {

    @SerializedName("DriveThruCloseTime")
    @Expose
    private String DriveThruCloseTime;
    @SerializedName("DriveThruOpenTime")
    @Expose
    private String DriveThruOpenTime;
    @SerializedName("DayNumber")
    @Expose
    private Integer dayNumber;
    @SerializedName("LobbyOpenTime")
    @Expose
    private String lobbyOpenTime;
    @SerializedName("LobbyCloseTime")
    @Expose
    private String lobbyCloseTime;

    public String getDriveThruOpenTime() {
        return DriveThruOpenTime;
    }

    public void setDriveThruOpenTime(String driveThruOpenTime) {
        DriveThruOpenTime = driveThruOpenTime;
    }

    public String getDriveThruCloseTime() {
        return DriveThruCloseTime;
    }

    public void setDriveThruCloseTime(String driveThruCloseTime) {
        DriveThruCloseTime = driveThruCloseTime;
    }

    public Integer getDayNumber() {
        return dayNumber;
    }

    public void setDayNumber(Integer dayNumber) {
        this.dayNumber = dayNumber;
    }

    public String getLobbyOpenTime() {
        return lobbyOpenTime;
    }

    public void setLobbyOpenTime(String lobbyOpenTime) {
        this.lobbyOpenTime = lobbyOpenTime;
    }

    public String getLobbyCloseTime() {
        return lobbyCloseTime;
    }

    public void setLobbyCloseTime(String lobbyCloseTime) {
        this.lobbyCloseTime = lobbyCloseTime;
    }
}
