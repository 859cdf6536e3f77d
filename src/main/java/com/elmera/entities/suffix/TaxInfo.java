/*
 * Holds six nullable Double figures from the nested TaxInfo JSON object inside a Suffix, in three
 * pairs, each with a Curr and a Prev value under matching key names.
 */
package com.elmera.entities.suffix;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Stored by Realm as its own object and linked from Suffix.taxInfo; a Suffix whose JSON lacks
 * TaxInfo has a null link, not an empty TaxInfo.
 */
public class TaxInfo extends RealmObject {
    /**
     * Each key must match the JSON spelling and case exactly, and a missing key leaves its Double
     * null because nothing here fills in zero.
     */
    @SerializedName("CurrYTDDiv")
    @Expose
    private Double currYTDDiv;
    @SerializedName("PrevYTDDiv")
    @Expose
    private Double prevYTDDiv;
    @SerializedName("CurrYTDWith")
    @Expose
    private Double currYTDWith;
    @SerializedName("PrevYTDWith")
    @Expose
    private Double prevYTDWith;
    @SerializedName("CurrYTDNRA")
    @Expose
    private Double currYTDNRA;
    @SerializedName("PrevYTDNRA")
    @Expose
    private Double prevYTDNRA;

    public Double getCurrYTDDiv() {
        return currYTDDiv;
    }

    public void setCurrYTDDiv(Double currYTDDiv) {
        this.currYTDDiv = currYTDDiv;
    }

    public Double getPrevYTDDiv() {
        return prevYTDDiv;
    }

    public void setPrevYTDDiv(Double prevYTDDiv) {
        this.prevYTDDiv = prevYTDDiv;
    }

    public Double getCurrYTDWith() {
        return currYTDWith;
    }

    public void setCurrYTDWith(Double currYTDWith) {
        this.currYTDWith = currYTDWith;
    }

    public Double getPrevYTDWith() {
        return prevYTDWith;
    }

    public void setPrevYTDWith(Double prevYTDWith) {
        this.prevYTDWith = prevYTDWith;
    }

    public Double getCurrYTDNRA() {
        return currYTDNRA;
    }

    public void setCurrYTDNRA(Double currYTDNRA) {
        this.currYTDNRA = currYTDNRA;
    }

    public Double getPrevYTDNRA() {
        return prevYTDNRA;
    }

    public void setPrevYTDNRA(Double prevYTDNRA) {
        this.prevYTDNRA = prevYTDNRA;
    }

}
