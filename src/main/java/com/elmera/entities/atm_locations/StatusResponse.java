package com.elmera.entities.atm_locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A null "Status" means the search succeeded and "Locations" holds the results; any other value
 * means it failed and the first of "Exceptions" describes why.
 */
public class StatusResponse {

    /**
     * Test for null, not for a particular value: any non-null status, even an empty one, means
     * failure.
     */
    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Locations")
    @Expose
    private List<Location> locations;
    /**
     * May be null or empty even on failure; check before taking the first item.
     */
    @SerializedName("Exceptions")
    @Expose
    private List<ExceptionItem> exceptions;

    public String getStatus() {
        return status;
    }

    public List<Location> getLocations() {
        return locations;
    }

    public List<ExceptionItem> getExceptions() {
        return exceptions;
    }
}
