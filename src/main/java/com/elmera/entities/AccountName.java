/*
 * Gson model in which AccountName, MDXUserKey and PreferencesDeleted map to the JSON keys of the
 * same names. ContextID can only be set through the constructor.
 */
package com.elmera.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountName {

    @SerializedName("AccountName")
    @Expose
    private String AccountName;
    @SerializedName("MDXUserKey")
    @Expose
    private Object mDXUserKey;
    @SerializedName("PreferencesDeleted")
    @Expose
    private Boolean preferencesDeleted;

    private String ContextID;

    public AccountName(String accountName, String contextID) {
        AccountName = accountName;
        ContextID = contextID;
    }

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String accountName) {
        this.AccountName = accountName;
    }

    public Object getMDXUserKey() {
        return mDXUserKey;
    }

    public void setMDXUserKey(Object mDXUserKey) {
        this.mDXUserKey = mDXUserKey;
    }

    public Boolean getPreferencesDeleted() {
        return preferencesDeleted;
    }

    public void setPreferencesDeleted(Boolean preferencesDeleted) {
        this.preferencesDeleted = preferencesDeleted;
    }

}
