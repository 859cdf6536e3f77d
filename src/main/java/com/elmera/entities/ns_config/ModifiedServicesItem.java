/*
 * Gson target with public fields for a description, a version number and service names; toString
 * prints the list through ArrayList.toString, such as [Login, Pay], or null when the key was
 * absent.
 */
package com.elmera.entities.ns_config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ModifiedServicesItem {

    @SerializedName("Description")
    public String description;

    @SerializedName("VersionNumber")
    public String versionNumber;

    @SerializedName("ModifiedServices")
    public ArrayList<String> modifiedServices;

    @Override
    public String toString() {
        return "ModifiedServicesItem{" +
                "Description='" + description + '\'' +
                ", VersionNumber='" + versionNumber + '\'' +
                ", ModifiedServices=" + modifiedServices +
                '}';
    }
}
