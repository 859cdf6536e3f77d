package com.elmera.entities.atm_locations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One error of a failed locator search; code 1006 means the co-op ID is not valid.
 */
public class ExceptionItem {

    /**
     * A primitive int, so a missing "ErrorCode" reads as 0, not null.
     */
    @SerializedName("ErrorCode")
    @Expose
    private int errorCode;
    @SerializedName("Detail")
    @Expose
    private String detail;

    public int getErrorCode() {
        return errorCode;
    }

    public String getDetail() {
        return detail;
    }
}
