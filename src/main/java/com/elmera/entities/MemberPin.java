/*
 * Holds two groups of data. Five identifying strings are set only by the constructor. Five exposed
 * fields are read from, or written to, the JSON keys SameAsNumber, TempPassword, NewExpiration,
 * EmailAddress and AccountName. The identifying strings have no getters or setters, so they leave
 * this object only through serialization. A Gson built to exclude unexposed fields drops them
 * entirely.
 */
package com.elmera.entities;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MemberPin {

    @SerializedName("SameAsNumber")
    @Expose
    private Boolean sameAsNumber;
    @SerializedName("TempPassword")
    @Expose
    private String tempPassword;
    @SerializedName("NewExpiration")
    @Expose
    private String newExpiration;
    @SerializedName("EmailAddress")
    @Expose
    private String emailAddress;
    @SerializedName("AccountName")
    @Expose
    private String accountName;

    /**
     * When included, these fields are serialized under their own names, for example AccountNumber
     * or PostalCode.
     */
    private String Account;
    private String AccountNumber;
    private String Last4;
    private String DateOfBirth;
    private String PostalCode;

    /**
     * The exposed fields stay null until a setter or deserialization fills them.
     */
    public MemberPin(String account, String accountNumber, String last4, String dateOfBirth, String postalCode) {
        Account = account;
        AccountNumber = accountNumber;
        Last4 = last4;
        DateOfBirth = dateOfBirth;
        PostalCode = postalCode;
    }


    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getTempPassword() {
        return tempPassword;
    }

    public void setTempPassword(String tempPassword) {
        this.tempPassword = tempPassword;
    }

    public String getNewExpiration() {
        return newExpiration;
    }

    public void setNewExpiration(String newExpiration) {
        this.newExpiration = newExpiration;
    }

    /**
     * Returns a boxed Boolean that is null when the key was absent, so callers should check it
     * before unboxing.
     */
    public Boolean getSameAsNumber() {
        return sameAsNumber;
    }

    public void setSameAsNumber(Boolean sameAsNumber) {
        this.sameAsNumber = sameAsNumber;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
}
