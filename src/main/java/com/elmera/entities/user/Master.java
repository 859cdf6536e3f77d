/*
 * Holds one account holder's profile record as received in JSON and stored by Realm. Each field's
 * @SerializedName gives the exact JSON key Gson reads and writes, and @Expose keeps the field when
 * Gson is set to serialize only exposed fields. Extending RealmObject lets the record be
 * persisted, including as the nested master of a User. The accessors read and write the fields
 * directly, with no checks or conversion.
 */
package com.elmera.entities.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class Master extends RealmObject {

    @Expose
    @SerializedName("AccountName")
    private String accountName;

    @Expose
    @SerializedName("Name")
    private String name;

    /**
     * Nullable Integer, so a missing NameType key leaves null; callers unboxing it to int must
     * check for null first.
     */
    @Expose
    @SerializedName("NameType")
    private Integer nameType;

    @Expose
    @SerializedName("MailName")
    private String mailName;

    @Expose
    @SerializedName("TaxID")
    private String taxID;

    /**
     * Kept as the raw JSON string; no date parsing or format check happens here.
     */
    @Expose
    @SerializedName("BirthDate")
    private String birthDate;

    @Expose
    @SerializedName("TaxType")
    private String taxType;

    /**
     * The field name starts with a lowercase r, while its accessors are getRDCRiskCode and
     * setRDCRiskCode and the JSON key is RDCRiskCode.
     */
    @Expose
    @SerializedName("RDCRiskCode")
    private Integer rDCRiskCode;

    @Expose
    @SerializedName("RDCRiskDescr")
    private String rDCRiskDescr;

    /**
     * Numeric account value, kept separate from the textual accountName above; each is filled from
     * its own JSON key.
     */
    @Expose
    @SerializedName("Account")
    private Integer account;

    @Expose
    @SerializedName("EMail")
    private String eMail;

    @Expose
    @SerializedName("MasterID")
    private Integer masterID;


    public Integer getMasterID() {
        return masterID;
    }

    public void setMasterID(Integer masterID) {
        this.masterID = masterID;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public Integer getAccount() {
        return account;
    }

    public void setAccount(Integer account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getNameType() {
        return nameType;
    }

    public void setNameType(Integer nameType) {
        this.nameType = nameType;
    }

    public String getMailName() {
        return mailName;
    }

    public void setMailName(String mailName) {
        this.mailName = mailName;
    }

    public String getTaxID() {
        return taxID;
    }

    public void setTaxID(String taxID) {
        this.taxID = taxID;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public Integer getRDCRiskCode() {
        return rDCRiskCode;
    }

    public void setRDCRiskCode(Integer rDCRiskCode) {
        this.rDCRiskCode = rDCRiskCode;
    }

    public String getRDCRiskDescr() {
        return rDCRiskDescr;
    }

    public void setRDCRiskDescr(String rDCRiskDescr) {
        this.rDCRiskDescr = rDCRiskDescr;
    }

    public String getEMail() {
        return eMail;
    }

    public void setEMail(String eMail) {
        this.eMail = eMail;
    }
}
