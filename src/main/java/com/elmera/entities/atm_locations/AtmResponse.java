package com.elmera.entities.atm_locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the CO-OP locator proximity search reply; everything sits under "StatusResponse".
 */
public class AtmResponse {

    /**
     * Null when the reply has no "StatusResponse" object; check it before reading its fields.
     */
    @SerializedName("StatusResponse")
    @Expose
    private StatusResponse statusResponse;

    public StatusResponse getStatusResponse() {
        return statusResponse;
    }
}
